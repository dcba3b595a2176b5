package com.sollanex.lials.droid.z.playw.lils;
import com.sollanex.lials_googleplay.R;

/**
 * Turns game key codes into movement flags, talk paging, event launches and cheat actions. Most of
 * its state is static, so it is shared by every instance.
 */
public class GameEngine {

	public static int iMap = 0;

	public static int chapter = 0;
	private static int cheatTxtIdx = 0;
	private static int cheatTxtFileIdx = -1;
	private static boolean cheatTxts = false;
	/**
	 * One flag per action. Any true entry lets the action key launch an event.
	 */
	private static boolean[] availableActions = new boolean[6];

	public static int loadedNPCTxt = -2;

	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	private static String npcTalkingTxt;
	/**
	 * Holds the lines of the NPC text file currently loaded. loadedNPCTxt records which file that
	 * is.
	 */
	public static String npc_txt[];
	public static int subGame = 0;
	static boolean loadingGame = false;

	public boolean moveDown;
	public boolean moveLeft;
	public boolean moveRight;
	public boolean moveUp;

	private int i = 0;
	int eventObject = -1;

	public void processKeyGamePressed(int keyCode) {
		// Every key is ignored while a game is loading, including the cheat keys.
		if (GameEngine.loadingGame) {
			return;
		}
		switch (keyCode) {
		case 0: {
			// Movement flags are cleared before the action so the player does not keep walking
			// during a talk or event.
			moveLeft = false;
			moveRight = false;
			moveUp = false;
			moveDown = false;

			if (MainCanvas.cheatActivated) {
				// The chapter cycles through 0 to 6. The map argument is 200 plus the next map
				// modulo 7, so iMap 6 gives 200 and iMap 2 gives 203.
				chapter = (chapter + 1) % 7;
				updateStates(5, (iMap + 1) % 7 + 200);
				break;
			}

			// Cheat mode: step through the NPC text files line by line
			if (MainCanvas.cheatActivated && cheatTxts) {
				subGame = 1;
				if (stillSameTalking) {
					stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
					// The text is wrapped at the same width used when drawing, 846 minus the width
					// of menu icon 0.
					if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
						stillSameTalking = true;
					}
					break;
				}
				npcTalkingIdx = cheatTxtFileIdx;
				npcTalkingTxtIdx = cheatTxtIdx;
				// The line is read before the counter advances, so cheatTxtIdx must already be a
				// valid index into a non-null npc_txt. The wrap below keeps it there for the next
				// press.
				npcTalkingTxt = npc_txt[cheatTxtIdx];
				cheatTxtIdx++;
				// When the last line of the current file has been shown, the counter rewinds to 0
				// and moves on to the next file index.
				if (npc_txt.length <= cheatTxtIdx) {
					cheatTxtIdx = 0;
					cheatTxtFileIdx++;
					// The file index cycles -1, 1, 2, ..., 15 and then back to -1. Values above 15
					// wrap to -1, and the next step from -1 gives 0, which is bumped to 1. So
					// index 0 is never used.
					if (cheatTxtFileIdx > 15) {
						cheatTxtFileIdx = -1;
					}
					if (cheatTxtFileIdx == 0) {
						cheatTxtFileIdx++;
					}
					// loadedNPCTxt starts at -2, which matches no file index, so the first
					// comparison always triggers a load. After that, a file is reloaded only when
					// the index moves to a different file.
					if (loadedNPCTxt != cheatTxtFileIdx) {
						// Of the indexes this range test admits, only -1 loads anything in the
						// inner block. Indexes 10 to 15 fall through to the switch below.
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								// A langId outside 0 to 4 loads nothing and leaves npc_txt as it
								// was.
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						// Indexes 3, 4 and 15 have no case here, and neither does -1. For those,
						// npc_txt keeps whatever the block above or an earlier load put in it, yet
						// loadedNPCTxt is still set to the index.
						switch (cheatTxtFileIdx) {
						case 1:
							// Each language branch covers langId 0 to 4 only. Any other langId
							// leaves npc_txt unchanged.
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}
				break;
			}

			// Long NPC text is paged three wrapped lines per press. For example, with 7 wrapped
			// lines the first line goes 0 to 3 (7 <= 6 is false, so paging continues), then 3 to 6
			// (7 <= 9 is true, so paging ends).
			if (stillSameTalking) {
				stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
				// The wrap width must be the same as the one used when drawing, 846 minus the
				// width of menu icon 0. Otherwise the page count would not match the screen.
				String msg[] = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0));
				if (msg.length <= stillSameTalkingFirstLine + 3) {
					stillSameTalking = false;
				}
			} else if (eventObject > -1) {
				launchEvent();
			} else {
				boolean launch = false;
				// The scan stops at the first available action. One event is launched whether one
				// or several actions are available.
				for (int i = 0; i < availableActions.length && !launch; i++) {
					if (availableActions[i]) {
						launch = true;
					}
				}
				if (launch)
					launchEvent();
			}
			break;
		}
		case 1:
			// Key presses are refused while the app state changes and are accepted again
			// afterwards. This stops the same press from acting on the new state.
			MainCanvas.keyboard.acceptKeyPressed = false;
			Mid.canvas.gotoAppState((byte) 4);
			MainCanvas.keyboard.acceptKeyPressed = true;
			break;
		case 2:
		case 53: {
			// Movement flags are cleared before the action so the player does not keep walking
			// during a talk or event.
			moveLeft = false;
			moveRight = false;
			moveUp = false;
			moveDown = false;

			// Cheat mode: step through the NPC text files line by line
			if (MainCanvas.cheatActivated && cheatTxts) {
				subGame = 1;
				if (stillSameTalking) {
					stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
					// The text is wrapped at the same width used when drawing, 846 minus the width
					// of menu icon 0.
					if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
						stillSameTalking = true;
					}
					break;
				}
				npcTalkingIdx = cheatTxtFileIdx;
				npcTalkingTxtIdx = cheatTxtIdx;
				npcTalkingTxt = npc_txt[cheatTxtIdx];
				cheatTxtIdx++;
				// When the last line of the current file has been shown, the counter rewinds to 0
				// and moves on to the next file index.
				if (npc_txt.length <= cheatTxtIdx) {
					cheatTxtIdx = 0;
					cheatTxtFileIdx++;
					// The file index cycles -1, 1, 2, ..., 15 and then back to -1. Values above 15
					// wrap to -1, and the next step from -1 gives 0, which is bumped to 1. So
					// index 0 is never used.
					if (cheatTxtFileIdx > 15) {
						cheatTxtFileIdx = -1;
					}
					if (cheatTxtFileIdx == 0) {
						cheatTxtFileIdx++;
					}
					// This reloads only when the index names a file other than the one last
					// loaded. The starting value -2 matches no index.
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						// Indexes 3, 4 and 15 have no case, so npc_txt keeps its previous contents
						// while loadedNPCTxt still records the new index.
						switch (cheatTxtFileIdx) {
						case 1:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}
				break;
			}

			// Long NPC text is paged three wrapped lines per press. With 7 wrapped lines the first
			// line goes 0, 3, 6, and paging ends once the line count is at most the new first line
			// plus 3.
			if (stillSameTalking) {
				stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
				String msg[] = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0));
				if (msg.length <= stillSameTalkingFirstLine + 3) {
					stillSameTalking = false;
				}
			} else if (eventObject > -1) {
				launchEvent();
			} else {
				boolean launch = false;
				// The scan stops at the first available action, so at most one event is launched
				// per press.
				for (int i = 0; i < availableActions.length && !launch; i++) {
					if (availableActions[i]) {
						launch = true;
					}
				}
				if (launch)
					launchEvent();
			}
			break;
		}
		case 3:
		case 52:
			// While the game-end cheat is active, the direction keys jump to states 301 to 304
			// instead of moving. Key 3/52 gives 304, key 5/50 gives 302, key 49 gives 301 and key
			// 51 gives 303.
			if (MainCanvas.cheatGameEndActivated ) {
				updateStates(-1, 304);
				break;
			} 
			moveLeft = true;
			break;
		case 4:
		case 54:
			moveRight = true;
			break;
		case 5:
		case 50:
			if (MainCanvas.cheatGameEndActivated ) {
				updateStates(-1, 302);
				break;
			} 
			moveUp = true;
			break;
		case 6:
		case 56:
			moveDown = true;
			break;
		case 48:
			if (MainCanvas.cheatActivated) {
				// This key toggles the text stepper. Switching it off ends any paged talk and
				// resets subGame to 0.
				cheatTxts = !cheatTxts;
				if(cheatTxts){
					// Turning the text stepper on reloads npc_txt only when the current file index
					// differs from the file last loaded. The starting value -2 of loadedNPCTxt
					// forces the first load.
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						// Indexes 3, 4 and 15 have no case, so npc_txt keeps its previous contents
						// while loadedNPCTxt still records the new index.
						switch (cheatTxtFileIdx) {
						case 1:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}else{
					stillSameTalking = false;
					subGame =0;
				}
			}
			break;
		case 49:
			if(MainCanvas.cheatGameEndActivated){
				updateStates(-1, 301);
				break;
			}
			moveLeft = true;
			moveUp = true;
			break;
		case 51:
			if(MainCanvas.cheatGameEndActivated){
				updateStates(-1, 303);
				break;
			}
			moveRight = true;
			moveUp = true;
			break;
		case 55:
			moveLeft = true;
			moveDown = true;
			break;
		case 57:
			moveRight = true;
			moveDown = true;
			break;
		default:
			// Unknown key codes in cheat mode restore the saved inventory and NPC states, then
			// restart the game on the recovery map at the recovery position.
			if (MainCanvas.cheatActivated) {
				copyInvetoryStateForCheat(true, false);
				copyInvetoryStateForCheat(true, true);
				copyNPCStates(true);
				initGame(cheatRecoveryMap, cheatRecoveryInitX, cheatRecoveryInitY, false);
			} 
			break;
		}
	}
	
	/**
	 * The recovery map and position used by the cheat restart in the default key branch.
	 */
	private static int cheatRecoveryMap;
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
	
}
