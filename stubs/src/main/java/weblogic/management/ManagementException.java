// Stand-in for the upgrade host's configuration failure.
package weblogic.management;

public class ManagementException extends Exception {

	public ManagementException(Throwable cause) {
		super(cause);
	}
}
