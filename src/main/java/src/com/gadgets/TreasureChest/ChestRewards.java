/*
 * Declares a class with a public constructor and two public static methods: randomReward, which
 * returns a RewardChest, and RandomGadgets, which maps a RewardChest to a GadgetsType. The
 * constructor and both methods throw java.lang.Error as their first and only statement, so none of
 * them returns a value or leaves any state behind. A caller that chains the two, passing the
 * result of randomReward into RandomGadgets, stops at the first call.
 */
package src.com.gadgets.TreasureChest;

import com.melrinor.TreasureChest.RewardChest;

public class ChestRewards {
	
	
	/**
	 * Every call throws java.lang.Error, so new ChestRewards() never yields an instance; because
	 * Error is not a subclass of Exception, a catch (Exception e) block around the call does not
	 * intercept it.
	 */
	public ChestRewards() {
		throw new Error("Unresolved compilation problems: \n\tThe declared package \"com.melrinor.TreasureChest\" does not match the expected package \"src.com.gadgets.TreasureChest\"\n\tThe import java.util cannot be resolved\n\tImplicit super constructor Object() is undefined for default constructor. Must define an explicit constructor\n\tRewardChest cannot be resolved to a type\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n");
	}
	
    /**
     * No RewardChest is ever produced: the Error is thrown before any value exists, so callers
     * receive neither a result nor null and must handle the Error as a Throwable if they want to
     * continue.
     */
    public static RewardChest randomReward() {
        throw new Error("Unresolved compilation problems: \n\tRewardChest cannot be resolved to a type\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n");
    }

    /**
     * The argument c is never read, so the outcome is the same for null or for any tier: the
     * method throws Error and gives no GadgetsType.
     */
    public static GadgetsType RandomGadgets(RewardChest c) {
       throw new Error("Unresolved compilation problems: \n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tRandom cannot be resolved to a type\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n\tRewardChest cannot be resolved to a type\n\tRewardChest cannot be resolved to a variable\n");
    }
}
