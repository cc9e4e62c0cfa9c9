// Stand-in for Matisse 0.5.x: com.zhihu.matisse.Matisse. Instead of its own gallery it hands the pick on to the
// system picker (ACTION_GET_CONTENT for the chosen image types, several at once when more than one may be picked);
// obtainResult reads the picked Uris from the picker's answer, at most as many as were asked for.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static int maxSelectable = 1;
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The system picker sets no limit, so the list is cut to the maxSelectable of the last
        // forResult call, or to 1 if there was none.
        return uris.size() > maxSelectable ? uris.subList(0, maxSelectable) : uris;
    }
}
