/*
 * Turns one game key code into movement flags, dialogue paging, event launches, an app state
 * change or one of several cheat actions, all inside processKeyGamePressed. Movement keys only set
 * the four per-instance move flags. The action keys clear those flags first, then page through the
 * text on screen, call launchEvent, or, with the cheats on, step through the language text sets
 * one line at a time. Dialogue state, the loaded text array and the cheat counters are static, so
 * every GameEngine instance shares them and they persist between calls. No key has any effect
 * while loadingGame is true. The first toggle of the text cheat loads a starting set, because
 * loadedNPCTxt begins at -2, a value the set index never takes.
 */
package com.sollanex.lials.Tab2.z.playw.lils;
import com.sollanex.lials_googleplay.R;

/**
 * Holds the map, chapter and dialogue state that key handling reads and writes. The static fields
 * are class-wide, while the move flags, eventObject and i belong to each instance, so two engines
 * would share dialogue progress but not movement.
 */
public class GameEngine {

    /**
     * Public and static, so other classes can read it. Under the main cheat, key 0 derives the
     * next map state from it modulo 7, so iMap 6 leads to 200 + (7 % 7) = 200 and iMap 2 leads to
     * 203.
     */
    public static int iMap = 0; // current map identifier

    /**
     * With the main cheat on, key 0 steps it 0, 1, ..., 6 and back to 0, because the increment is
     * taken modulo 7.
     */
    public static int chapter = 0; // current chapter

    /**
     * Map and start position that the default-key cheat passes to initGame. They are read here but
     * not assigned in this method, so initGame receives whatever values they hold at that moment,
     * and 0 if nothing has set them.
     */
    private static int cheatRecoveryMap;
    private static int cheatRecoveryInitX;
    private static int cheatRecoveryInitY;

    //Cheat for show dialogs
    public static String[] npc_txt;
    /**
     * Index of the next line of npc_txt that the text cheat will show. It is read before it is
     * incremented, and it wraps to 0 once it reaches npc_txt.length, which is also the point where
     * the text set advances.
     */
    private static int cheatTxtIdx = 0;
    /**
     * Which text set the cheat is showing. -1 is the set loaded from the girl resources and 1 to
     * 15 are the numbered sets. 0 is skipped and anything above 15 wraps to -1, so the order is
     * -1, 1, 2, ..., 15, -1.
     */
    private static int cheatTxtFileIdx = -1;
    /**
     * Toggled by key 48 while the main cheat is on. While it is true, the action keys 2 and 53
     * show cheat texts one by one instead of paging normal dialogue or launching events.
     */
    private static boolean cheatTxts = false;

    /**
     * Text currently in the dialogue box. Its wrapped line count decides how many three-line pages
     * the action keys step through before the page flag clears.
     */
    private static String npcTalkingTxt;

    /**
     * Six flags that the action keys consult when no object is selected: if any one of them is
     * true, launchEvent is still called. Nothing in this method sets them, so their values come
     * from elsewhere.
     */
    private static boolean availableActions[] = new boolean[6];
    /**
     * Index of the text set currently held in npc_txt. It is compared with cheatTxtFileIdx so the
     * same set is not reloaded. Its start value of -2 lies outside the -1 to 15 cycle, so the
     * first comparison always differs.
     */
    public static int loadedNPCTxt = -2;

    /**
     * True while the current text still has lines beyond the visible page. While it is set, the
     * action keys turn the page instead of starting anything else.
     */
    private static boolean stillSameTalking = false;
    private static int stillSameTalkingFirstLine = 0;

    /**
     * Set index and line index of the text the cheat last took. They are recorded before
     * cheatTxtIdx moves on, so they point at the text on screen, not at the next one.
     */
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;

    /**
     * Set to 1 whenever the text cheat handles an action key, and back to 0 when key 48 switches
     * the text cheat off.
     */
    public static int subGame = 0;

    /**
     * While true, every key is ignored, because the whole switch in processKeyGamePressed sits
     * inside a check of this flag.
     */
    static boolean loadingGame = false;

    /**
     * Per-instance movement flags. The direction keys set them to true; in this method the action
     * keys 0, 2 and 53 are the only ones that clear all four. Diagonal keys set two flags at once,
     * and a straight key leaves any flag that is already set untouched.
     */
    public boolean moveRight;
    public boolean moveLeft;
    public boolean moveUp;
    public boolean moveDown;

    private int i = 0;

    /**
     * Any value of 0 or more makes the action keys call launchEvent directly, without looking at
     * availableActions.
     */
    int eventObject = -1; //-1 means nothing selected

    /**
     * Handles one key code. Codes 48 to 57 are the character codes of '0' to '9', and their
     * directions follow a phone keypad: 2 is up, 4 left, 6 right, 8 down, the corners are
     * diagonals, and 5 is the action key. The small codes 0 to 6 give the same actions. Each case
     * ends in break, so at most one action runs per call.
     */
    public void processKeyGamePressed(int keyPressed) {
        // While a game is loading, the key is dropped without changing any flag or counter.
        if (!loadingGame) {
            switch (keyPressed) {
                // Action key. All four move flags are cleared first, so every path below leaves no
                // movement direction pending.
                case 0:
                    moveLeft = false;
                    moveRight = false;
                    moveUp = false;
                    moveDown = false;
                    // With the main cheat on, this key only advances chapter modulo 7 and calls
                    // updateStates with 5 and 200 plus the next map index modulo 7, then ends the
                    // case. For chapter 6 and iMap 2 that gives chapter 0 and updateStates(5,
                    // 203).
                    if (MainCanvas.cheatActivated) {
                        chapter = (chapter + 1) % 7;
                        updateStates(5, 200 + ((iMap + 1) % 7));
                        break;
                    }
                    // Text-cheat paging. The same steps appear again for keys 2 and 53, and each
                    // step is described there.
                    if (MainCanvas.cheatActivated && cheatTxts) {
                        subGame = 1;
                        if (stillSameTalking) {
                            stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                            // Wraps the cheat text at the same width as normal dialogue to count
                            // its lines. In this branch the count is compared only with 3, not
                            // with the page start.
                            final int lines = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 592 - MainCanvas.menuIcons.getSpriteW(0)).length;
                            if (lines > 3) {
                                stillSameTalking = true;
                            }
                            break;
                        } else {
                            // Records which set and which line the shown text comes from before
                            // the line index moves on.
                            npcTalkingIdx = cheatTxtFileIdx;
                            npcTalkingTxtIdx = cheatTxtIdx;
                            npcTalkingTxt = GameEngine.npc_txt[cheatTxtIdx];
                            cheatTxtIdx++;
                            if (npc_txt.length <= cheatTxtIdx) {
                                //Reinicio los textos del cheat.
                                cheatTxtIdx = 0;
                                cheatTxtFileIdx++;

                                // Set indices above 15 wrap to -1, and 0 is skipped, giving the
                                // order -1, 1, 2, ..., 15.
                                if (cheatTxtFileIdx > 15) {
                                    cheatTxtFileIdx = -1;
                                }
                                if (cheatTxtFileIdx == 0) {
                                    cheatTxtFileIdx++;
                                }
                                // A new array is loaded only when the wanted set index differs
                                // from the one already held in npc_txt.
                                if (loadedNPCTxt != cheatTxtFileIdx) {
                                    if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
                                        if (cheatTxtFileIdx == -1) {
                                            // Set -1 uses the girl resources, chosen by Mid.langId
                                            // 0 to 4. Any other language id leaves npc_txt
                                            // unchanged.
                                            switch (Mid.langId) {//girl
                                                case 0://ENGLISH
                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                                    break;

                                                case 1://FRENCH

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                                    break;

                                                case 2://GERMAN

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                                    break;

                                                case 3://ITALIAN

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                                    break;

                                                case 4://SPANISH

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                                    break;
                                            }
                                        }
                                    }
                                    // Numbered sets 1, 2 and 5 to 14 each map to one resource per
                                    // language. Sets 3, 4 and 15 match no case and keep the
                                    // previous array.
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
                                    }
                                    // Recorded even when no case matched, so the same index is not
                                    // loaded again on the next pass.
                                    loadedNPCTxt = cheatTxtFileIdx;
                                }
                            }
                        }
                        break;
                    }
                    // Normal dialogue paging. Each press moves the page start by three wrapped
                    // lines and clears the flag once that page reaches the end. For an 8-line text
                    // the start goes from 0 to 3, where 8 > 6 keeps paging, and then to 6, where 8
                    // <= 9 ends it, so the third page is the last.
                    if (GameEngine.stillSameTalking) {
                        stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                        // The text is wrapped with font1 at a width of 592 minus the width of menu
                        // icon sprite 0, the same width every paging branch uses. The length of
                        // the returned array is taken as the line count.
                        final int lines = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 592 - MainCanvas.menuIcons.getSpriteW(0)).length;
                        if (lines <= (stillSameTalkingFirstLine + 3)) {
                            GameEngine.stillSameTalking = false;
                        }
                        // Ending the case here means a page turn never also triggers an event on
                        // the same press.
                        break;
                    }
                    // A selected object takes priority. Otherwise an event is launched only when
                    // at least one entry of availableActions is true.
                    if (eventObject > -1) { // If the button has been pressed and there is an object selected
                        launchEvent();
                    } else {
                        boolean available = false;
                        // The loop stops at the first true flag because of the !available test in
                        // its condition. When all six flags are false, the key does nothing
                        // further.
                        for (int i = 0; i < GameEngine.availableActions.length && !available; i++) {
                            if (GameEngine.availableActions[i]) {
                                available = true;
                            }
                        }
                        if (available) {
                            launchEvent();
                        }
                    }
                    break;
                // Key 1 switches the app to state 4. Key acceptance is off for the duration of
                // gotoAppState and is turned back on once the call returns.
                case 1:
                    MainCanvas.keyboard.acceptKeyPressed = false;
                    Mid.canvas.gotoAppState((byte) 4);
                    MainCanvas.keyboard.acceptKeyPressed = true;
                    break;
                // Keys 2 and 53 ('5', the centre of the keypad) repeat the action handling of key
                // 0 without its chapter cheat: clear movement, show the next cheat text or turn
                // the dialogue page, then launch an event.
                case 2:
                case 53:
                    moveLeft = false;
                    moveRight = false;
                    moveUp = false;
                    moveDown = false;
                    // With the main cheat and the text cheat both on, each press shows the next
                    // cheat text instead of running game events, and subGame becomes 1.
                    if (MainCanvas.cheatActivated && cheatTxts) {
                        subGame = 1;
                        // If a page of the current text is still open, the press moves its start
                        // by 3 and keeps the flag set when the text has more than three wrapped
                        // lines. It then stops without taking a new line.
                        if (stillSameTalking) {
                            stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                            final int lines = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 592 - MainCanvas.menuIcons.getSpriteW(0)).length;
                            if (lines > 3) {
                                stillSameTalking = true;
                            }
                            break;
                        } else {
                            // The shown text is taken from the current set at cheatTxtIdx before
                            // the index is incremented. The set and line it came from are saved
                            // first, in npcTalkingIdx and npcTalkingTxtIdx.
                            npcTalkingIdx = cheatTxtFileIdx;
                            npcTalkingTxtIdx = cheatTxtIdx;
                            npcTalkingTxt = GameEngine.npc_txt[cheatTxtIdx];
                            cheatTxtIdx++;
                            if (npc_txt.length <= cheatTxtIdx) {
                                //Reinicio los textos del cheat.
                                cheatTxtIdx = 0;
                                cheatTxtFileIdx++;

                                // From 15 the index becomes 16 and wraps to -1. From -1 it becomes
                                // 0 and is bumped to 1. So the order runs -1, 1, 2, ..., 15 and
                                // starts again.
                                if (cheatTxtFileIdx > 15) {
                                    cheatTxtFileIdx = -1;
                                }
                                if (cheatTxtFileIdx == 0) {
                                    cheatTxtFileIdx++;
                                }
                                // Loading is skipped when loadedNPCTxt already names the wanted
                                // set, so npc_txt is read from resources only when the set really
                                // changes.
                                if (loadedNPCTxt != cheatTxtFileIdx) {
                                    // The outer range test admits 10 to 15 and any value at or
                                    // below 0. Only -1 reaches a load, which picks the girl
                                    // resource for the current language.
                                    if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
                                        if (cheatTxtFileIdx == -1) {
                                            switch (Mid.langId) {//girl
                                                case 0://ENGLISH
                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                                    break;

                                                case 1://FRENCH

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                                    break;

                                                case 2://GERMAN

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                                    break;

                                                case 3://ITALIAN

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                                    break;

                                                case 4://SPANISH

                                                    npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                                    break;
                                            }
                                        }
                                    }
                                    // Each numbered case picks one resource for language id 0 to
                                    // 4, in the order English, French, German, Italian, Spanish
                                    // marked on the girl cases above. Sets 3, 4 and 15 have no
                                    // case and leave npc_txt holding the previous set's lines.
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
                                        // Case 5 follows directly after case 2, so set indices 3
                                        // and 4 pass through this switch without loading anything.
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
                                        // From set 10 upward the range test above is also true.
                                        // Only -1 loads there, so these cases still do the actual
                                        // loading for 10 to 14.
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
                                    }
                                    // loadedNPCTxt follows cheatTxtFileIdx even when nothing was
                                    // loaded, so later comparisons treat that set as already
                                    // present.
                                    loadedNPCTxt = cheatTxtFileIdx;
                                }
                            }
                        }
                        break;
                    }
                    // Same page stepping as for key 0: the start moves by 3, and paging stops once
                    // the text has no lines past the new page.
                    if (GameEngine.stillSameTalking) {
                        stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                        final int lines = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 592 - MainCanvas.menuIcons.getSpriteW(0)).length;
                        if (lines <= (stillSameTalkingFirstLine + 3)) {
                            GameEngine.stillSameTalking = false;
                        }
                        break;
                    }
                    // The event path is shared with key 0: a selected object launches at once, and
                    // otherwise any true availableActions entry does.
                    if (eventObject > -1) { // If the button has been pressed and there is an object selected
                        launchEvent();
                    } else {
                        boolean available = false;
                        for (int i = 0; i < GameEngine.availableActions.length && !available; i++) {
                            if (GameEngine.availableActions[i]) {
                                available = true;
                            }
                        }
                        if (available) {
                            launchEvent();
                        }
                    }
                    break;
                // Left, on key 3 or '4'. With the end-game cheat on, it calls updateStates(-1,
                // 304) instead and leaves movement untouched.
                case 3:
                case 52:
                    if (MainCanvas.cheatGameEndActivated) {
                        updateStates(-1, 304);
                    } else {
                        moveLeft = true;
                    }
                    break;
                // Right, on key 4 or '6'. It has no cheat alternative and only sets moveRight.
                case 4:
                case 54:
                    moveRight = true;
                    break;
                // Up, on key 5 or '2'. Under the end-game cheat it calls updateStates(-1, 302)
                // instead.
                case 5:
                case 50:
                    if (MainCanvas.cheatGameEndActivated) {
                        updateStates(-1, 302);
                    } else {
                        moveUp = true;
                    }
                    break;
                // Down, on key 6 or '8'. Like right, it only sets its flag.
                case 6:
                case 56:
                    moveDown = true;
                    break;
                // Key 48 ('0') toggles the text cheat, and only while the main cheat is on;
                // otherwise the key does nothing.
                case 48:
                    if (MainCanvas.cheatActivated) {
                        cheatTxts = !cheatTxts;
                        // Turning the cheat on loads the set named by cheatTxtFileIdx unless
                        // npc_txt already holds it. On the first toggle the index is -1 and
                        // loadedNPCTxt is -2, so the girl set for the current language is loaded.
                        // cheatTxtIdx is not reset, so a later toggle resumes at the line where
                        // stepping stopped.
                        if (cheatTxts) {
                            if (loadedNPCTxt != cheatTxtFileIdx) {
                                if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
                                    if (cheatTxtFileIdx == -1) {
                                        switch (Mid.langId) {//girl
                                            case 0://ENGLISH
                                                npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                                break;

                                            case 1://FRENCH

                                                npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                                break;

                                            case 2://GERMAN

                                                npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                                break;

                                            case 3://ITALIAN

                                                npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                                break;

                                            case 4://SPANISH

                                                npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                                break;
                                        }
                                    }
                                }
                                // Uses the same per-language mapping as the action keys, so
                                // switching the cheat on at any set index loads the same data that
                                // stepping would.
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
                                }
                                // Records the set even when no case matched, so the next toggle or
                                // page step does not reload it.
                                loadedNPCTxt = cheatTxtFileIdx;
                            }
                            break;
                        } else {
                            stillSameTalking = false;
                            subGame = 0;
                        }
                    }
                    break;
                // Key 49 ('1') moves up and left at once. Under the end-game cheat it calls
                // updateStates(-1, 301) instead.
                case 49:
                    if (MainCanvas.cheatGameEndActivated) {
                        updateStates(-1, 301);
                    } else {
                        moveLeft = true;
                        moveUp = true;
                    }
                    break;
                // Key 51 ('3') moves up and right. The end-game cheat replaces this with
                // updateStates(-1, 303).
                case 51:
                    if (MainCanvas.cheatGameEndActivated) {
                        updateStates(-1, 303);
                    } else {
                        moveRight = true;
                        moveUp = true;
                    }
                    break;
                // Keys 55 and 57 ('7' and '9') set the two down diagonals and have no cheat
                // alternative.
                case 55:
                    moveLeft = true;
                    moveDown = true;
                    break;
                case 57:
                    moveRight = true;
                    moveDown = true;
                    break;
                // With the main cheat on, any other code runs the two inventory copies and the NPC
                // state copy, all with true and in that order. It then calls initGame with the
                // stored recovery map and position and false. Without the cheat the key is
                // ignored.
                default:
                    if (MainCanvas.cheatActivated) {
                        // The two inventory copy calls differ only in their second argument, false
                        // and then true.
                        copyInvetoryStateForCheat(true, false);
                        copyInvetoryStateForCheat(true, true);
                        copyNPCStates(true);
                        // initGame runs after all three copy calls have returned, using the three
                        // recovery fields as they stand at this moment.
                        initGame(cheatRecoveryMap, cheatRecoveryInitX, cheatRecoveryInitY, false);
                    }
                    break;

            }
        }
    }

}
