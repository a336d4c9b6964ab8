// Stand-in for the upgrade host's helper: message texts from weblogic/upgrade/messages.properties, and a log.
package weblogic.upgrade;

import java.util.ResourceBundle;

import com.bea.plateng.plugin.AbstractPlugIn;

public class UpgradeHelper {

	public static String i18n(String key) {
		return ResourceBundle.getBundle("weblogic.upgrade.messages").getString(key);
	}

	public static void log(AbstractPlugIn plugIn, String message) {
		System.out.println("[" + plugIn.getName() + "] " + message);
	}
}
