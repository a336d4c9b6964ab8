/*
 * Runs WlwPlugin and WlwLibModulePlugin the way UpgradeHost does, then checks the domain they
 * leave behind. Each test writes a domain as text to a file and loads it into a DomainMBean. run
 * then puts that domain into a fresh context under DOMAIN_BEAN_TREE_KEY, registers an observer,
 * calls prepare and then execute, and prints the domain back. Expected results are built from the
 * constants below and compared as whole strings, so both bean order and attribute order matter.
 * Observed messages collect in the messages list, which the tests compare after all runs; the
 * pure-domain test also captures standard output to read what the plug-ins log.
 */
package com.bea.wlw.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

/** Runs the plug-ins as the host does and checks the domain's text form afterwards. */
class UpgradePluginsTest {

	/**
	 * Two deployments whose names differ only by a suffix. The tests expect only the exact name
	 * JWSQueueTransport to go, so the JWSQueueTransport2 line must survive every run.
	 */
	private static final String APPS = "app-deployment JWSQueueTransport\napp-deployment JWSQueueTransport2\n";
	/**
	 * A domain the plug-ins are expected to upgrade. The pure domain in
	 * bothPluginsLeaveAPureDomainUnchanged differs from it only in the JDBC resource name and in
	 * lacking server ms1.
	 */
	private static final String CG_DOMAIN = "admin-server-name AdminServer\nserver AdminServer\nserver ms1\n"
			+ "jdbc-system-resource CP-cgPool\n" + APPS;
	/**
	 * The block WlwPlugin is expected to append after all existing beans, in the
	 * ConfigurationMBean print form. jms-resource is printed before sub-deployment because
	 * JMSSystemResourceMBean adds its JMSBean child when it is constructed. The text block strips
	 * only the common indentation, so the two- and four-space child indents stay.
	 */
	private static final String JMS = """
			file-store WseeFileStore Directory=WseeFileStore targets=AdminServer
			jms-server WseeJmsServer PersistentStore=WseeFileStore targets=AdminServer
			jms-system-resource WseeJmsModule DescriptorFileName=jms/wseejmsmodule-jms.xml targets=AdminServer
			  jms-resource WseeJmsModule
			    queue WseeMessageQueue SubDeploymentName=BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer JNDIName=weblogic.wsee.DefaultQueue
			    queue WseeCallbackQueue SubDeploymentName=BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer JNDIName=weblogic.wsee.DefaultCallbackQueue
			  sub-deployment BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer targets=WseeJmsServer
			saf-agent ReliableWseeSAFAgent Store=WseeFileStore targets=AdminServer
			""";

	/**
	 * JUnit injects a new directory for each test. Several domain() calls in one test overwrite
	 * the same domain.txt, which does no harm because load reads the file at once.
	 */
	@TempDir
	Path dir;
	/**
	 * JUnit creates a new test instance per method by default, so this list starts empty in every
	 * test but gathers messages from every run within it.
	 */
	private final List<String> messages = new ArrayList<>();

	/**
	 * Goes through a file because DomainMBean loads only from a Path. Each known line becomes one
	 * bean, kept in file order, and lines of other kinds are skipped. An untouched domain
	 * therefore prints back exactly as written, provided admin-server-name comes first.
	 */
	private DomainMBean domain(String text) throws Exception {
		Path file = dir.resolve("domain.txt");
		Files.writeString(file, text);
		return DomainMBean.load(file);
	}

	/**
	 * Runs one plug-in on the given domain and returns the domain's text after execute. If prepare
	 * or execute throws, the exception propagates and no text is returned, which
	 * wlwPluginFailureWhileCreatingKeepsDeployments relies on.
	 */
	private String run(AbstractPlugIn plugIn, DomainMBean domain) throws PlugInException {
		PlugInContext context = new PlugInContext();
		context.put(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY, domain);
		plugIn.addObserver(observation -> messages.add(observation.getMessage()));
		plugIn.prepare(context);
		plugIn.execute();
		return domain.toString();
	}

	/**
	 * Returns a new instance on each call, so observers never pile up across runs. The
	 * definition's name is what UpgradeHelper.log prints in brackets, as the pure-domain test
	 * expects.
	 */
	private static WlwPlugin wlwPlugin() throws PlugInException {
		return new WlwPlugin(new PlugInDefinition("WlwPlugin"));
	}

	private static WlwLibModulePlugin libModulePlugin() throws PlugInException {
		return new WlwLibModulePlugin(new PlugInDefinition("WlwLibModulePlugin"));
	}

	@Test
	void wlwPluginCreatesJmsResourcesAndRemovesJwsQueueTransport() throws Exception {
		// Expected text is CG_DOMAIN with only the exact JWSQueueTransport line removed and the
		// JMS block appended. The three messages must arrive in order: updating configuration, the
		// JMS upgrade, then the removal of applications.
		assertEquals(CG_DOMAIN.replace("app-deployment JWSQueueTransport\n", "") + JMS, run(wlwPlugin(), domain(CG_DOMAIN)));
		assertEquals(List.of(UpgradeHelper.i18n("WlwPlugin.updatingConfiguration"), UpgradeHelper.i18n("WlwPlugin.upgradeJms"),
				UpgradeHelper.i18n("WlwPlugin.upgradeRemoveApplications")), messages);
	}

	@Test
	void wlwPluginTargetsTheAdminServerItFindsOrCreates() throws Exception {
		// There is no admin-server-name line and no server. The expected text names AdminServer
		// and adds server AdminServer after the JDBC resource, ahead of the JMS block.
		String created = run(wlwPlugin(), domain("jdbc-system-resource cgDataSource\n"));
		assertEquals("admin-server-name AdminServer\njdbc-system-resource cgDataSource\nserver AdminServer\n" + JMS, created);

		// The admin server name adminserver differs in case from the only server, AdminServer. The
		// expected text has no JMS block and no new server, yet JWSQueueTransport is still
		// removed.
		String unmatched = run(wlwPlugin(), domain("admin-server-name adminserver\nserver AdminServer\njdbc-system-resource cgPool\n" + APPS));
		assertEquals("admin-server-name adminserver\nserver AdminServer\njdbc-system-resource cgPool\napp-deployment JWSQueueTransport2\n", unmatched);
	}

	@Test
	void wlwPluginFailureWhileCreatingKeepsDeployments() throws Exception {
		// WseeFileStore already exists, so ConfigurationMBean.add throws IllegalArgumentException
		// when a file store of that name is created again. The plug-in must report this as a
		// PlugInException with the WlwPlugin.exception text, and the deployment must still be
		// present.
		DomainMBean domain = domain(CG_DOMAIN + "file-store WseeFileStore\n");
		PlugInException e = assertThrows(PlugInException.class, () -> run(wlwPlugin(), domain));
		assertEquals(UpgradeHelper.i18n("WlwPlugin.exception"), e.getMessage());
		assertTrue(domain.toString().contains("app-deployment JWSQueueTransport\n"));
	}

	@Test
	void libModulePluginRegistersLibrariesAndRepointsHeldOnes() throws Exception {
		// Fixes the home directory so the expected SourcePath values in libs can be written out in
		// full.
		System.setProperty("weblogic.home", "/opt/wl/wlserver");
		String held = "library jstl#1.1@1.1.2 SourcePath=/old/jstl.war DeploymentOrder=5 targets=ms1\n";
		String text = run(libModulePlugin(), domain(CG_DOMAIN + held));
		String libs = "/opt/wl/wlserver/../common/deployable-libraries/";
		// Splitting on a newline followed by "library " gives one piece more than there are
		// matches, so this counts 19 library lines, including the one already held. The first line
		// is always admin-server-name, so no library line is missed.
		assertEquals(19, text.split("\nlibrary ").length - 1);
		// The held jstl library keeps its name, DeploymentOrder and targets, and only its
		// SourcePath changes. Because set puts into a LinkedHashMap, the replaced SourcePath keeps
		// its original place before DeploymentOrder.
		assertTrue(text.contains("library jstl#1.1@1.1.2 SourcePath=" + libs + "jstl-1.1.2.war DeploymentOrder=5 targets=ms1\n"));
		// New libraries are expected to target every server in load order, AdminServer then ms1,
		// and to be printed with DeploymentOrder=1.
		assertTrue(text.contains("library weblogic-controls-10.0#10.0@10.0 SourcePath=" + libs
				+ "weblogic-controls-10.0.ear DeploymentOrder=1 targets=AdminServer,ms1\n"));
		assertEquals(List.of(UpgradeHelper.i18n("WlwLibModule.upgradeLibModules")), messages);
	}

	@Test
	void bothPluginsLeaveAPureDomainUnchanged() throws Exception {
		// Matches CG_DOMAIN apart from the JDBC resource otherPool and the missing ms1.
		String pure = "admin-server-name AdminServer\nserver AdminServer\njdbc-system-resource otherPool\n" + APPS;
		// UpgradeHelper.log prints to System.out, so standard output is swapped for a buffer.
		// Autoflush with println sends every logged line to log, and the finally block puts the
		// console back even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			assertEquals(pure, run(wlwPlugin(), domain(pure)));
			assertEquals(pure, run(libModulePlugin(), domain(pure)));
		} finally {
			System.setOut(out);
		}
		// A pure domain yields no observations from either plug-in, only log lines.
		assertTrue(messages.isEmpty());
		assertTrue(log.toString().contains("[WlwPlugin] current domain is pure WLS domain, skip!"));
		assertTrue(log.toString().contains("[WlwLibModulePlugin] current domain is pure WLS domain!"));
	}

	@Test
	void bothPluginsRefusePrepareWithoutDomainTree() throws Exception {
		// The context holds no domain under DOMAIN_BEAN_TREE_KEY. Both plug-ins, the library one
		// included, must fail with the same WlwPlugin.domainTreeNotFound text.
		for (AbstractPlugIn plugIn : List.of(wlwPlugin(), libModulePlugin())) {
			PlugInException e = assertThrows(PlugInException.class, () -> plugIn.prepare(new PlugInContext()));
			assertEquals(UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"), e.getMessage());
		}
	}
}
