/*
 * Stand-in for the EMV native library libemvjni.so, which com.pos.emv.core.jni.EmvNative loads in
 * its static initializer and which exists only on the terminal. EmvNative declares no native
 * methods, so skipping the load is all the stand-in does (robolectric.properties names it).
 */
package standin.emv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pos.emv.core.jni.EmvNative")
public class ShadowEmvNative {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
