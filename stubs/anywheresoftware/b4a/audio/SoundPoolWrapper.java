// Stand-in for the B4A runtime (anywheresoftware.b4a.audio.SoundPoolWrapper), not the original: over SoundPool. A
// sound in the assets folder is loaded from a copy in the cache folder, made on its first load.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
    }

    public int Load(String dir, String fileName) throws Exception {
        if (dir.equals(Common.File.getDirAssets())) {
            dir = Common.File.getDirInternalCache();
            if (!Common.File.Exists(dir, fileName))
                Common.File.Copy(Common.File.getDirAssets(), fileName, dir, fileName);
        }
        return getObject().load(new java.io.File(dir, fileName).getPath(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
