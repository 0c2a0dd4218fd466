// The start command's run (stubs/, not a test): the host launches the game and prints what
// reached the native side. Run with: mvn -q test -Dtest=GameStart
package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	@Test
	public void start() throws Exception
	{
		String activity = Host.launch().get().getClass().getName();
		System.out.println(activity + " resumed; the native side got:");
		for (String call : NativeSide.calls()) System.out.println("  " + call);
	}
}
