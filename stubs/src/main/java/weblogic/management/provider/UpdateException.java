// Stand-in for the upgrade host's failure of a configuration update.
package weblogic.management.provider;

import weblogic.management.ManagementException;

public class UpdateException extends ManagementException {

	public UpdateException(Throwable cause) {
		super(cause);
	}
}
