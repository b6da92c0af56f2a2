// Stand-in for AndroidX's bundled emoji font configuration (androidx.emoji:emoji-bundled 1.x, not
// served by any registry here).
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
    }
}
