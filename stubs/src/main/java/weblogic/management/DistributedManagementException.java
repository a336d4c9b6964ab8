// Stand-in for the upgrade host's failure to spread a configuration change.
package weblogic.management;

public class DistributedManagementException extends ManagementException {

	public DistributedManagementException(Throwable cause) {
		super(cause);
	}
}
