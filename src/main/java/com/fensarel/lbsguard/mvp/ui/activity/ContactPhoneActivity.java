/*
 * Shows up to three family phone contacts in a list, with an add button in its footer. Each entry
 * can be deleted or pinned to the home screen as a phone shortcut. The presenter loads, adds and
 * deletes contacts and answers through handleMessage, which edits the shared contacts list and
 * refreshes the adapter: code 0 replaces the list, 1 appends an entry and 2 removes one by index.
 * A sticky EventBus subscriber reacts to a logout event code.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aijiandu.child.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BaseView;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.bean.ContactBean;
import com.fensarel.lbsguard.app.net.bean.FamilyBean;
import com.fensarel.lbsguard.app.receiver.NoOpReceiver;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.ContactPhonePresenter;
import com.fensarel.lbsguard.mvp.ui.View.AddContactDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.ContactPhoneAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactPhoneActivity extends BaseActivity<ContactPhonePresenter> implements BaseView {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    private ContactPhoneAdapter adapter;

    private RxPermissions rxPermissions;

    private boolean initialized = false;

    /**
     * Backing list handed to the adapter in initData. Both handleMessage and the footer's size
     * check work on this list.
     */
    List<ContactBean> contacts = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_contact_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        presenter.loadFamilyContacts(Message.obtain(this));
        adapter = new ContactPhoneAdapter(R.layout.add_contcat_phone, ContactPhoneActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ContactPhoneActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Inflated with no parent and added as the adapter footer, so the add button sits below
        // the last contact.
        View foot = ContactPhoneActivity.this.getLayoutInflater().inflate(R.layout.add_contcat_phone_footer, null, false);
        adapter.addFooterView(foot);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(contacts);

        foot.findViewById(R.id.add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts the list at the moment of the tap. With three entries the
                // dialog never opens and a toast says three is the maximum.
                if (contacts.size() < 3) {
                    new AddContactDialog(ContactPhoneActivity.this, new AddContactDialog.ContactListener() {
                        @Override
                        public void onConfirm(String name, String phone) {
                            // contacts.size() is sent as the new entry's index, for example 0 for
                            // an empty list or 2 when two entries exist. The trailing 1 goes to
                            // the presenter unchanged.
                            presenter.addContact(Message.obtain(ContactPhoneActivity.this), contacts.size(), name, phone, 1);
                        }
                    }).show();
                } else {
                    ToastUtils.showShort("最多可添加三位亲情联系");
                }
            }
        });
        adapter.setListener(new ContactPhoneAdapter.ContactActionListener() {
            @Override
            public void onAddHome(String phone, String name, int iconId) {
                addShortcut(ContactPhoneActivity.this.getApplication(), phone, name, iconId);
            }

            @Override
            public void onContactDeleted(int position, String phone, String name) {
                presenter.deleteContact(Message.obtain(ContactPhoneActivity.this), position, name, phone);
            }
        });
        presenter.loadFamilyContacts(Message.obtain(ContactPhoneActivity.this));
    }

    @Override
    @NonNull
    public ContactPhonePresenter createPresenter() {
        rxPermissions = new RxPermissions(this);
        return new ContactPhonePresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case 0:
                contacts.clear();
                // Unchecked cast: with code 0 the presenter must send a List of FamilyBean, or the
                // loop fails.
                List<FamilyBean> list = (List<FamilyBean>) msg.obj;
                for (int i = 0; i < list.size(); i++) {
                    FamilyBean bean = list.get(i);
                    // Because the list was just cleared, contacts.size() equals i, so entry i
                    // gets USER_AVATAR_RES[i]. The array must hold at least as many entries as the
                    // server list.
                    contacts.add(new ContactBean(AppConstants.USER_AVATAR_RES[contacts.size()], bean.getRemark(), bean.getPhone()));
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Code 1 expects one ContactBean and appends it at the end of the list.
                contacts.add((ContactBean) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // Unboxing to int makes remove resolve to remove(int index), not remove(Object),
                // so pos is a position. An out-of-range value throws IndexOutOfBoundsException.
                pos = (Integer) msg.obj;

                contacts.remove(pos);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxPermissions = null;
    }



    /**
     * 直接添加桌面快捷方式
     */
    public void addShortcut(Context context, String contactPhone, String contactName, int iconId) {
        // When the launcher cannot pin shortcuts, only a toast is shown and no request is made.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + contactPhone));
            // This later setAction replaces ACTION_DIAL, so the shortcut fires ACTION_VIEW on the
            // tel: URI.
            phoneIntent.setAction(Intent.ACTION_VIEW);

            // The shortcut id joins the name, the literal "id" and the phone number. For example,
            // name Li and phone 123 give Liid123, so the same contact always maps to the same id.
            ShortcutInfoCompat mShortCutInfo = new ShortcutInfoCompat.Builder(context,
                    contactName + "id" + contactPhone).setIcon(IconCompat.createWithResource(context,iconId)).setShortLabel(contactName).setIntent(phoneIntent).build();

            Intent shortcutIntent = new Intent(context, NoOpReceiver.class);

            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses a single
            // PendingIntent aimed at NoOpReceiver; targeting S+ requires a mutability flag.
            PendingIntent mSenderPi = PendingIntent.getBroadcast(context, 0, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ShortcutManagerCompat.requestPinShortcut(context, mShortCutInfo, mSenderPi.getIntentSender());
            // This toast appears after every pin request, whether or not the launcher adds the
            // shortcut.
            ToastUtils.showShort("如果快捷方式未添加至桌面，请去应用权限页面打开快捷方式权限");
        } else {
            ToastUtils.showShort("启动器不支持固定快捷方式");

        }
    }



    ///////////////////////////
    // Lifecycle Event
    ///////////////////////////

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Because it is sticky, this also receives the last matching sticky event when the subscriber
     * registers. It runs on the main thread and acts only on what 100001, through
     * ActivityStack.onLoggedOut.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case 100001:
                ActivityStack.onLoggedOut(ContactPhoneActivity.this, message);
                break;

        }
    }


}
