package studio.norvavel.iPokerSeven.free.poker;

/**
 * Rule state of the game (Sevens). Card index = suit*13 + rank, suit 0 clubs .. 3 spades,
 * rank 0 = A .. 12 = K.
 */
public class GameRule {
	// Start codes per suit row, column 0 walks down, column 1 walks up:
	// >=0 a card, -1 random, -2 column 0's card (+12 on rank 0), -3 row 0's rank in suit i.
	// Row 0 column 0 is overwritten with gGameType before use.
	public static int[][] gLevelNum = {{6, -2}, {-3, -3}, {-3, -3}, {-3, -3}};
	// Start rank (index into mainProgram.gGameTypeStr, 0 = A/K .. 11 = Q), -1 random; 6 = classic 7
	public static int gGameType = 6;
	// Suit whose start card opens the game (3 = spades: the 7 of spades)
	public static int gStartPageType = 3;
	// AI priority per level and rank (A..K): the lowest value among the playable cards is played.
	// Level 1 opens the middle first (helps the others), then high cards first (small penalty when
	// covering), the ends first (opens nothing), the ends and high cards first while holding 6/7/8.
	public static int[][] gAILevelPriority = {
		{6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6},
		{12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0},
		{0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1, 0},
		{1, 3, 5, 7, 9, 11, 12, 10, 8, 6, 4, 2, 0}};
	public static int gScoreType = 0;            // 0 covered card's rank, 1 five per covered card
	public static int gCoverDeleteType = 0;
	public static int gWinnerNoCoverScore2 = 1;  // winner with no cover: score x2
	public static int gLastIsStartScore4 = 1;    // last card is the start rank: score x4
	public static int gAllCoverIsWin = 0;        // covering all 13 cards wins
	public static int gAutoPrompt = 1;
	public static int gThrowMethod = 0;          // 0 tap, 1 slide
	// Prices (spent) and thresholds (reached) in points; a game starts at 100
	public static int gGeneralUnlockScore = 200;
	public static int gDefinePictureUnlockScore = 500;
	public static int gDefinePlayerAutoUnlockScore = 300;
	public static int gGameTypeAutoUnlockScore = 500;
	public static int gCardEffectApplyScore = 50;
	public static int gDefinePlayerUnlocked = 0;
	public static int gGameTypeUnlocked = 0;
}
