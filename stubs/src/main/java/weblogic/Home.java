// Stand-in for the upgrade host's server home: the system property weblogic.home, else the working directory.
package weblogic;

import java.io.File;

public class Home {

	public static File getHome() {
		return new File(System.getProperty("weblogic.home", System.getProperty("user.dir")));
	}
}
