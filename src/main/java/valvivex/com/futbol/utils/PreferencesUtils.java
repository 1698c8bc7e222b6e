/*
 * Declares one static method whose body is empty, so calling it does nothing.
 */
package valvivex.com.futbol.utils;

public class PreferencesUtils {

    public static void getProperty() {
    }
}
