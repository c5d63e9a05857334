package services;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the services stand-in (NewsServices, standing in for the app's servers) before a test run.
 */
public class ServicesListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		NewsServices.start();
	}
}
