package com.sollanex.lials.mimmi.z.playw.lils;

import com.sollanex.lials_googleplay.R;

public class GameEngine {

	public static int iMap = 0, chapter = 0;

	private static int cheatRecoveryMap;
	private static int cheatRecoveryInitX, cheatRecoveryInitY;
	private static int cheatTxtIdx = 0;
	private static int cheatTxtFileIdx = -1;
	public static String[] npc_txt;
	private static boolean cheatTxts = false;
	private static boolean[] availableActions = new boolean[6];
	public static int loadedNPCTxt = -2;
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	private static String npcTalkingTxt;

	public static int subGame = 0;

	public boolean moveUp, moveDown, moveLeft, moveRight;

	private int i = 0;
	int eventObject = -1;

	static boolean loadingGame = false;

	public void processKeyGamePressed(int keyCode) {
		if (loadingGame) {
			return;
		}
		switch (keyCode) {
		case 0:
			moveRight = false;
			moveLeft = false;
			moveUp = false;
			moveDown = false;
			if (MainCanvas.cheatActivated) {
				chapter = (chapter + 1) % 7;
				updateStates(5, (iMap + 1) % 7 + 200);
				break;
			}
			// otherwise handled like the action key
		case 2:
		case 53: {
			moveLeft = false;
			moveRight = false;
			moveUp = false;
			moveDown = false;
			if (MainCanvas.cheatActivated && cheatTxts) {
				subGame = 1;
				if (stillSameTalking) {
					stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
					if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(),
							232 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
						stillSameTalking = true;
					}
					break;
				}

				npcTalkingIdx = cheatTxtFileIdx;
				npcTalkingTxtIdx = cheatTxtIdx;
				npcTalkingTxt = npc_txt[cheatTxtIdx];
				cheatTxtIdx++;
				if (npc_txt.length <= cheatTxtIdx) {
					cheatTxtIdx = 0;
					cheatTxtFileIdx++;
					if (cheatTxtFileIdx > 15) {
						cheatTxtFileIdx = -1;
					}
					if (cheatTxtFileIdx == 0) {
						cheatTxtFileIdx++;
					}

					if (loadedNPCTxt != cheatTxtFileIdx) {

						if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0)) {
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
								}
							}
						}
						switch (cheatTxtFileIdx) {
						case 1: {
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
						}
						case 2: {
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
						}
						case 5: {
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
						}
						case 6: {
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
						}
						case 7: {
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
						}
						case 8: {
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
						}
						case 9: {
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
						}
						case 10: {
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
						}
						case 11: {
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
						}
						case 12: {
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
						}
						case 13: {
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
						}
						case 14: {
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
						}
						}
						loadedNPCTxt = cheatTxtFileIdx;
					}

				}
				break;
			}
			if (stillSameTalking) {
				stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;

				if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 232 - MainCanvas.menuIcons.getSpriteW(0))
						.length <= stillSameTalkingFirstLine + 3) {
					stillSameTalking = false;
					return;
				}
				break;
			}
			if (eventObject > -1) {
				launchEvent();
				break;
			}

			boolean somethingToDo = false;
			for (int i = 0; i < availableActions.length; i++) {
				if (!somethingToDo) {
					if (availableActions[i]) {
						somethingToDo = true;
						break;
					}
				} else {
					break;
				}
			}
			if (somethingToDo) {
				launchEvent();
			}
			break;
		}
		case 6:
		case 56: {
			moveDown = true;
			break;
		}
		case 3:
		case 52:
			if (MainCanvas.cheatGameEndActivated) {
				updateStates(-1, 304);
			} else {
				moveLeft = true;
			}
			break;
		case 4:
		case 54:
			moveRight = true;
			break;
		case 5:
		case 50:
			if (MainCanvas.cheatGameEndActivated) {
				updateStates(-1, 302);
			} else {
				moveUp = true;
			}
			break;
		case 1:
			MainCanvas.keyboard.acceptKeyPressed = false;

			Mid.canvas.gotoAppState((byte) 4);
			MainCanvas.keyboard.acceptKeyPressed = true;
			break;
		case 55:
			moveLeft = true;
			moveDown = true;
			break;
		case 49:
			if (MainCanvas.cheatGameEndActivated) {
				updateStates(-1, 301);
			} else {
				moveLeft = true;
				moveUp = true;
			}
			break;
		case 51:
			if (MainCanvas.cheatGameEndActivated) {
				updateStates(-1, 303);
			} else {
				moveRight = true;
				moveUp = true;
			}
			break;
		case 57:
			moveRight = true;
			moveDown = true;
			break;
		case 48: {

			if (MainCanvas.cheatActivated) {
				cheatTxts = !cheatTxts;
				if (cheatTxts) {
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0)) {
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
								}
							}
						}
						switch (cheatTxtFileIdx) {
						case 1: {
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
						}
						case 2: {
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
						}
						case 5: {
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
						}
						case 6: {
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
						}
						case 7: {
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
						}
						case 8: {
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
						}
						case 9: {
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
						}
						case 10: {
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
						}
						case 11: {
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
						}
						case 12: {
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
						}
						case 13: {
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
						}
						case 14: {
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
						}
						}
						loadedNPCTxt = cheatTxtFileIdx;
					}

					break;
				}
				stillSameTalking = false;
				subGame = 0;
				break;
			}
			break;
		}
		default: {
			if (MainCanvas.cheatActivated) {

				copyInvetoryStateForCheat(true, false);
				copyInvetoryStateForCheat(true, true);
				copyNPCStates(true);
				initGame(cheatRecoveryMap, cheatRecoveryInitX, cheatRecoveryInitY, false);
			}
		}

		}
	}
}
