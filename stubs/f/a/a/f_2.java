// Stand-in for Luban: top.zibin.luban.OnCompressListener (obfuscated f.a.a.f_2): a() = onStart,
// a(File) = onSuccess, a(Throwable) = onError.
package f.a.a;

import java.io.File;

public interface f_2 {
    void a();

    void a(File file);

    void a(Throwable e);
}
