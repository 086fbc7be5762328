package app.core;

import android.app.Application;

/**
 * Base of the app's Application class.
 */
public class AppBase extends Application {
}
