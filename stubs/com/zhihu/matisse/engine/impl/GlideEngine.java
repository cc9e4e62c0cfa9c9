// Stand-in for Matisse 0.5.x: com.zhihu.matisse.engine.impl.GlideEngine. The stand-in hands picking to the
// system picker, which loads its own images, so the engine has nothing to do.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
