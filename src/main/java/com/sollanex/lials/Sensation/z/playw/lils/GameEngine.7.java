/*
 * Turns one key code at a time into game actions: it sets or clears the four movement flags, opens
 * the in-game menu, and on the fire keys launches an event when eventObject is set or any
 * availableActions flag is on. Static fields hold the cheat state, the current dialogue array
 * npc_txt and the paging position of the text on screen, so each press continues where the
 * previous one stopped. With cheatActivated, the fire keys and key '0' step through the dialogue
 * resources entry by entry and file by file, loading each file for the current Mid.langId. Any
 * unlisted key restores the saved inventory and NPC states and restarts at the recovery map. With
 * cheatGameEndActivated, keys '1' to '4' call updateStates with codes 301 to 304 instead of
 * moving.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import com.sollanex.lials_googleplay.R;

// Key-press handling of the game: movement flags, the in-game menu, event launching
// and the cheat keys that cycle through the dialogue texts.
public class GameEngine {
	/**
	 * Map passed to initGame when the default branch restarts the game under the cheat; it is used
	 * together with the two start coordinates below.
	 */
	private static int cheatRecoveryMap;
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
	/**
	 * Only read here: the chapter cheat derives its state code from it and leaves it unchanged.
	 */
	public static int iMap = 0;
    /**
     * Advanced by the chapter cheat, which wraps it inside 0..6.
     */
    public static int chapter = 0;
    
	/**
	 * Index in npc_txt of the next entry the text cheat will show. It goes back to 0 each time it
	 * reaches npc_txt.length.
	 */
	private static int cheatTxtIdx = 0;
	/**
	 * Which dialogue file the text cheat reads. Starting from -1, the advance step makes it run
	 * -1, 1, 2, ..., 15 and then -1 again, and it never stays at 0.
	 */
	private static int cheatTxtFileIdx = -1;
	/**
	 * Toggled by key '0'. While true, fire presses with the cheat on step through texts instead of
	 * launching events.
	 */
	private static boolean cheatTxts = false;
	/**
	 * Six flags. If any one is true, a fire press with no eventObject calls launchEvent.
	 */
	private static boolean[] availableActions = new boolean[6];
	/**
	 * Dialogue entries of the file that was loaded last. Each load replaces the whole array.
	 */
	public static String[] npc_txt ;
	/**
	 * File index of the last load. Its start value of -2 differs from every value cheatTxtFileIdx
	 * can take, so the first time the texts are turned on a file is always loaded.
	 */
	public static int loadedNPCTxt = -2;
	/**
	 * Set while a wrapped text has more lines than one page shows. Fire presses then turn pages
	 * instead of doing anything else.
	 */
	private static boolean stillSameTalking = false;
	/**
	 * First wrapped line of the page on screen. Each page step raises it by 3.
	 */
	private static int stillSameTalkingFirstLine = 0;
	/**
	 * File index and entry index of the text now shown, copied from the cheat counters before
	 * those counters advance.
	 */
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	private static String npcTalkingTxt;
	/**
	 * Set to 1 while a cheat text is shown and reset to 0 when key '0' turns the texts off.
	 */
	public static int subGame = 0;
	/**
	 * While true, every key press is ignored.
	 */
	static boolean loadingGame = false;
	
	/**
	 * Set by the direction keys. In this method they are cleared only by the code 0, code 2 and
	 * key '5' branch.
	 */
	public boolean moveLeft, moveRight, moveUp, moveDown;
	private int i = 0;
	/**
	 * -1 means no pending event object. Any larger value makes a fire press call launchEvent
	 * directly.
	 */
	int eventObject = -1;
    
    /**
     * Only one case of the switch runs per call. Some cases call updateStates or launchEvent
     * instead of changing the fields above.
     */
    public void processKeyGamePressed(int k) {
        if (!loadingGame) {
            switch (k)
            {
            case 1:
            	// in-game menu
            	MainCanvas.keyboard.acceptKeyPressed = false;
            	// Key acceptance is turned off only for the length of the state switch and is
            	// turned back on after it returns.
            	Mid.canvas.gotoAppState((byte) 4);
            	MainCanvas.keyboard.acceptKeyPressed = true;
                break;
            // Code 3 and key '4' share this case, so with the end cheat both send 304 instead of
            // moving left.
            case 3:
            case 52: // key '4'
            	if(MainCanvas.cheatGameEndActivated){
            		updateStates(-1, 304);
            	} else moveLeft = true;
                break;
            case 4:
            case 54: // key '6'
                moveRight = true;
                break;
            // Code 5 shares this case with key '2'. With the end cheat both send 302.
            case 5:
            case 50: // key '2'
            	if(MainCanvas.cheatGameEndActivated)
            	{
            		updateStates(-1, 302);
            	}
            	else moveUp = true;
                break;
            case 6:
            case 56: // key '8'
                moveDown = true;
                break;
            // Codes 0, 2 and key '5' act as fire. They always stop all movement first, whichever
            // branch follows.
            case 0:
            case 2:
			case 53: // key '5'
            	moveLeft = false;
            	moveRight = false;
            	moveUp = false;
            	moveDown = false;
            	// The branches are tried in order: chapter cheat (only for code 0), cheat texts,
            	// page turning, then events. The first match wins.
            	if (k == 0 && MainCanvas.cheatActivated) {
                    // Example: chapter 6 becomes 0, and iMap 3 gives state code (3 + 1) % 7 + 200
                    // = 204. iMap 6 gives 200.
                    chapter = (chapter + 1) % 7;
                    updateStates(5, (iMap + 1) % 7 + 200);
                } else if (MainCanvas.cheatActivated && cheatTxts) {
                    subGame = 1;
                    if(stillSameTalking)
                    {
                    	// In this branch stillSameTalking is only ever set, never cleared. Key '0'
                    	// clears it when it turns the texts off.
                    	stillSameTalkingFirstLine += 3;

                    	// The length of the array returned by getLineData is used as the count of
                    	// wrapped lines. This is compared against three lines per page.
                    	if(MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 952 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) 
                    		stillSameTalking = true; 
                    }
                    else{
                    	// The text is read before cheatTxtIdx is increased. Example: with 3
                    	// entries and an index of 2, entry 2 is shown, the index becomes 3 >= 3,
                    	// and the index wraps to 0 and the next file is chosen.
                    	npcTalkingIdx = cheatTxtFileIdx;
                    	npcTalkingTxtIdx = cheatTxtIdx;
                    	npcTalkingTxt = npc_txt[cheatTxtIdx];
                    	cheatTxtIdx++;  
                    	if(npc_txt.length<=cheatTxtIdx)
                    	{
                    		cheatTxtIdx = 0;
                    		cheatTxtFileIdx++;
                    		// 15 advances to 16, which wraps to -1. The next step, 0, is bumped
                    		// straight to 1.
                    		if(cheatTxtFileIdx> 15)
                    			cheatTxtFileIdx = -1;
                    		if(cheatTxtFileIdx == 0)
                    			cheatTxtFileIdx++;
                    		// A file is loaded only when its index differs from the last one
                    		// loaded, so the same file is not read twice in a row.
                    		if (loadedNPCTxt != cheatTxtFileIdx){
    		    				// Together the two clauses are true only for -1; for example, 12
    		    				// passes the first clause but fails the second. At -1 the girl*
    		    				// resource matching Mid.langId 0 to 4 is loaded, and any other
    		    				// langId leaves npc_txt as it was.
    		    				if((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <=0) && cheatTxtFileIdx == -1)
    		    					switch(Mid.langId){	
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
    		    				// There is no case for -1, 3, 4 or 15. For -1 the array loaded
    		    				// just above stays. For 3, 4 and 15 npc_txt keeps the previous
    		    				// file's entries. Each listed case loads the lanNN resource for
    		    				// Mid.langId 0 to 4.
    		    				switch(cheatTxtFileIdx){
    		    				case 1: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
    		    					break;
    		    				case 2: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
    		    					break;
    		    				case 5: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
    		    					break;
    		    				case 6: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
    		    					break;
    		    				case 7: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
    		    					break;
    		    				case 8: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
    		    					break;
    		    				case 9: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
    		    					break;
    		    				case 10: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
    		    					break;
    		    				case 11: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
    		    					break;
    		    				case 12: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
    		    					break;
    		    				case 13: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
    		    					break;
    		    				case 14: 
    		    					if(Mid.langId == 0)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
    		    					else if(Mid.langId == 1)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
    		    					else if(Mid.langId == 2)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
    		    					else if(Mid.langId == 3)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
    		    					else if(Mid.langId == 4)
    		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
    		    					break;
    		    				}
    		    				// This is recorded even when no case loaded anything, so the same
    		    				// index will not trigger a reload on a later step.
    		    				loadedNPCTxt = cheatTxtFileIdx;
    		    			}//fin reload
                    	}
                    } 
                } else if (stillSameTalking) {
                	stillSameTalkingFirstLine += 3;
                	if(MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 952 - MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine + 3) stillSameTalking = false;
                } else {
                    // A pending eventObject takes priority over the availableActions scan.
                    if (eventObject > -1) {
                        launchEvent();
                    } else {
                        boolean somethingToDo = false;
                        // The loop stops at the first true flag. Its i is local and hides the
                        // field of the same name.
                        for (int i = 0; i < availableActions.length && !somethingToDo; i++) {
                            if (availableActions[i]) {
                                somethingToDo = true;
                            }
                        }
                        // If eventObject is -1 and all six flags are false, a fire press does
                        // nothing beyond stopping movement.
                        if (somethingToDo) {
                            launchEvent();
                        }
                    }
                }
                break;
            // Any code not listed in the switch lands here. The break is needed because case 48
            // comes next in the source.
            default:
                if (MainCanvas.cheatActivated) {
                    // All three restores run before initGame, so the restarted map starts from the
                    // saved states. The false argument is passed to initGame as is.
                    copyInvetoryStateForCheat(true, false);
                    copyInvetoryStateForCheat(true, true);
                    copyNPCStates(true);
                    initGame(cheatRecoveryMap, cheatRecoveryInitX, cheatRecoveryInitY, false);
                }
                break;
            // Key '0' only has an effect while the cheat is on.
            case 48: // key '0'
                if (MainCanvas.cheatActivated) {
                	cheatTxts = !cheatTxts;
                	if(cheatTxts){
                		// Tchat
                    	if (loadedNPCTxt != cheatTxtFileIdx) {
		    				if((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <=0) && cheatTxtFileIdx == -1)
		    					switch(Mid.langId){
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
		    				switch(cheatTxtFileIdx){
		    				case 1: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
		    					break;
		    				case 2: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
		    					break;
		    				case 5: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
		    					break;
		    				case 6: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
		    					break;
		    				case 7: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
		    					break;
		    				case 8: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
		    					break;
		    				case 9: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
		    					break;
		    				case 10: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
		    					break;
		    				case 11: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
		    					break;
		    				case 12: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
		    					break;
		    				case 13: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
		    					break;
		    				case 14: 
		    					if(Mid.langId == 0)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
		    					else if(Mid.langId == 1)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
		    					else if(Mid.langId == 2)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
		    					else if(Mid.langId == 3)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
		    					else if(Mid.langId == 4)
		    						npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
		    					break;
		    				}
		    				// Recording the index here lets later fire presses skip reloading the
		    				// same file.
		    				loadedNPCTxt = cheatTxtFileIdx;
		    			}//fin reload
                	}//fin tchat
                	else {
                		// Turning the texts off ends any page turning in progress and resets
                		// subGame. cheatTxtIdx and cheatTxtFileIdx are kept, so the next toggle
                		// resumes at the same place.
                		stillSameTalking = false;
                		subGame = 0;
                	}
                }
                break;
            // With the end cheat, key '1' sends 301. Otherwise it sets two flags to move
            // diagonally up and left.
            case 49: // key '1'
                if (MainCanvas.cheatGameEndActivated) updateStates(-1, 301);
            	// pop up fleche haut gauche
            	else {moveLeft = true; moveUp = true;}
                break;
            // With the end cheat, key '3' sends 303. Otherwise it moves diagonally up and right.
            case 51: // key '3'
            	if (MainCanvas.cheatGameEndActivated) updateStates(-1, 303);
            	else {moveRight = true; moveUp = true;}
                break;
            // Keys '7' and '9' always move diagonally down, even with the end cheat on.
            case 55: // key '7'
                moveLeft = true; moveDown = true;
                break;
            case 57: // key '9'
                moveRight = true; moveDown = true;
                break;
            }
        }
    }
}
