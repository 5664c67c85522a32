/*
 * Abstract React Native TurboModule base registered under the name SdkRs, whose two boolean
 * methods a concrete subclass must implement for JavaScript to call synchronously.
 */
package io.filen.sdkrsturbomodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeSdkRsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "SdkRs";

  public NativeSdkRsSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Being blocking-synchronous, the JavaScript caller waits for this method and receives the
   * boolean directly rather than through a promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract boolean installRustCrate();

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract boolean cleanupRustCrate();
}
