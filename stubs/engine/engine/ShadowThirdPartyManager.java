package engine;

import android.os.Looper;

import com.norvavan.ThirdParty.ThirdPartyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the game engine's native library, a host that can't be had here: a Robolectric
 * shadow of ThirdPartyManager's four native methods that prints each event it receives and keeps
 * it in events.
 */
@Implements(ThirdPartyManager.class)
public class ShadowThirdPartyManager {
	public static final List<String> events = new ArrayList<String>();

	/**
	 * Runs the main looper, as the engine's main loop would, until count events have arrived or
	 * ten seconds have passed.
	 */
	public static void waitForEvents(int count) throws InterruptedException {
		for (int i = 0; i < 1000 && events.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void receive(String event) {
		System.out.println("engine: " + event);
		events.add(event);
	}

	@Implementation
	protected static void OnEventThirdPartyCode(String strCode) {
		receive("OnEventThirdPartyCode " + strCode);
	}

	@Implementation
	protected static void OnEventFinishRecord() {
		receive("OnEventFinishRecord");
	}

	@Implementation
	protected static void OnEventFinishPlayRecord(String strFullFileName, int nIndexID) {
		receive("OnEventFinishPlayRecord " + strFullFileName + " " + nIndexID);
	}

	@Implementation
	protected static void OnEventPlayFinish(int nIndexID) {
		receive("OnEventPlayFinish " + nIndexID);
	}
}
