// Does the upgrade host's part so the plug-ins can be run by hand:
// java weblogic.upgrade.domain.UpgradeHost DOMAIN_FILE PLUGIN_CLASS...
package weblogic.upgrade.domain;

import java.nio.file.Path;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import weblogic.management.configuration.DomainMBean;

public class UpgradeHost {

	public static void main(String[] args) throws Exception {
		DomainMBean domain = DomainMBean.load(Path.of(args[0]));
		PlugInContext context = new PlugInContext();
		context.put(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY, domain);
		try {
			for (int i = 1; i < args.length; i++) {
				AbstractPlugIn plugIn = (AbstractPlugIn) Class.forName(args[i])
						.getConstructor(PlugInDefinition.class)
						.newInstance(new PlugInDefinition(args[i].substring(args[i].lastIndexOf('.') + 1)));
				plugIn.addObserver(o -> System.out.println(o.getPlugInName() + ": " + o.getMessage()));
				plugIn.prepare(context);
				plugIn.execute();
			}
		} catch (PlugInException e) {
			System.err.println(e.getPlugInName() + ": " + e.getMessage());
			System.exit(1);
		}
		System.out.print(domain);
	}
}
