// Stand-in for Matisse 0.5.x: com.zhihu.matisse.engine.impl.GlideEngine (obfuscated com.zhihu.matisse.a.a.a_2). The
// stand-in hands picking to the system picker, which loads its own images, so the engine has nothing to do.
package com.zhihu.matisse.a.a;

public class a_2 {
}
