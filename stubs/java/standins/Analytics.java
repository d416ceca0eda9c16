package standins;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not rebuilt here. It keeps the events it is told
 * of on this device and sends nothing.
 */
public class Analytics
{
	private final List<String> iEvents = new ArrayList<>();

	public void record(String aEvent, int aValue)
	{
		iEvents.add(aEvent + " " + aValue);
	}
}
