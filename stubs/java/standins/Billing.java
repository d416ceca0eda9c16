package standins;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid:
 * nothing is ever bought through it, and only a test's own call to setPurchased marks a product
 * as bought.
 */
public class Billing
{
	private final Set<String> iPurchased = new HashSet<>();

	// --------------------------------------------------------------------------------------------------------------------//

	/** Asks to buy aProduct; the answer is always unpaid (false). */
	public boolean purchase(String aProduct)
	{
		return false;
	}

	// --------------------------------------------------------------------------------------------------------------------//

	public boolean isPurchased(String aProduct)
	{
		return iPurchased.contains(aProduct);
	}

	// --------------------------------------------------------------------------------------------------------------------//

	/** For tests only: marks aProduct as bought. */
	public void setPurchased(String aProduct)
	{
		iPurchased.add(aProduct);
	}
}
