/*
 * Supplies a CharsetStateModel for UTF-16BE: two integer tables, a round count and the charset
 * name, with isSupported returning true. The constructor assigns all of these every time it runs.
 * They are static fields, so each new instance rewrites values shared by every instance. tableTwo,
 * rounds and charsetName stay null or 0 until the first instance is built.
 */
package unnamed;

public class Utf16Decoder extends CharsetStateModel
{

	public static int[] tableOne = null;

	public static int[] tableTwo;

	public static int rounds;

	public static String charsetName;


	@Override
	public int[] getFirstTable()
	{
		return this.tableOne;
	}

	@Override
	public String getCharsetName()
	{
		return this.charsetName;
	}

	@Override
	public boolean isSupported()
	{
		return true;
	}

	@Override
	public int getRounds()
	{
		return this.rounds;
	}

	@Override
	public int[] getSecondTable()
	{
		return this.tableTwo;
	}

	public Utf16Decoder()
	{
		// Sets all 32 entries of tableOne explicitly, most of them 0, then the 7 entries of
		// tableTwo.
		int[] tableOne = this.tableOne = new int[32];
		tableOne[0] = 0;
		tableOne[1] = 2097408;
		tableOne[2] = 0;
		tableOne[3] = 12288;
		tableOne[4] = 0;
		tableOne[5] = 3355440;
		tableOne[6] = 0;
		tableOne[7] = 0;
		tableOne[8] = 0;
		tableOne[9] = 0;
		tableOne[10] = 0;
		tableOne[11] = 0;
		tableOne[12] = 0;
		tableOne[13] = 0;
		tableOne[14] = 0;
		tableOne[15] = 0;
		tableOne[16] = 0;
		tableOne[17] = 0;
		tableOne[18] = 0;
		tableOne[19] = 0;
		tableOne[20] = 0;
		tableOne[21] = 0;
		tableOne[22] = 0;
		tableOne[23] = 0;
		tableOne[24] = 0;
		tableOne[25] = 0;
		tableOne[26] = 0;
		tableOne[27] = 0;
		tableOne[28] = 0;
		tableOne[29] = 0;
		tableOne[30] = 0;
		tableOne[31] = 1409286144;
		int[] tableTwo = this.tableTwo = new int[7];
		tableTwo[0] = 288626549;
		tableTwo[1] = 572657937;
		tableTwo[2] = 291923490;
		tableTwo[3] = 1713792614;
		tableTwo[4] = 393569894;
		tableTwo[5] = 1717659269;
		tableTwo[6] = 1140326;
		this.charsetName = "UTF-16BE";
		this.rounds = 6;
	}
}
