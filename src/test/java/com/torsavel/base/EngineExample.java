package com.torsavel.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsavel.base.sdk.NativeCallback;
import com.torsavel.base.sdk.PlatformManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's part, as an example: starts MainActivity, sends each JSON line of the file named by
 * -Dmessages=FILE to PlatformManager.StringCallbackMethod, and prints every callback it gets.
 * Not a test: surefire runs it only when asked (-Dtest=EngineExample).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample implements NativeCallback {
    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("engine -> " + line);
            PlatformManager.getInstance().StringCallbackMethod(line, this);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void CallbackWithVoid() {
        System.out.println("engine <- CallbackWithVoid");
    }

    @Override
    public void CallbackWithInt(int nValue) {
        System.out.println("engine <- CallbackWithInt " + nValue);
    }

    @Override
    public void CallbackWithBool(boolean bValue) {
        System.out.println("engine <- CallbackWithBool " + bValue);
    }

    @Override
    public void CallbackWithString(String strValue) {
        System.out.println("engine <- CallbackWithString " + strValue);
    }
}
