package com.sollanex.lials.droid.z.playw.lils;

import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

public class GameEngine {
    private static int markNPC;
    private static int markRequisito;
    private static int markState;
    private static String npcTalkingTxt;
    public static String[] npc_txt;
    public static Vector npcs;
    private static int cheatTxtIdx = 0;
    private static int cheatTxtFileIdx = -1;
    private static boolean cheatTxts = false;
    public static int loadedNPCTxt = -2;
    private static boolean stillSameTalking = false;
    private static int stillSameTalkingFirstLine = 0;
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;
    public static int subGame = 0;
    private static boolean haveToMarkAsCompletedARequisito = false;
    private static boolean backToRegularState = false;
    int numObjectsStatic = 0;
    int numObjects = 0;
    int eventObject = -1;

    class NPCDefinition {
        public int currentState;
        public int id;
        public PWPifLifeAnimations pifQueco;
        public Vector estados = new Vector<>();

        public NPCDefinition() {}

        public class Estado {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos = new Vector<>();
        }

        public class Requisito {
            public boolean completed;
            public int idElemento;
            public byte idMapaElemento;
            public byte idPerso;
            public byte tipo;
        }
    }

    /**
     * Handles the action keys: advances NPC dialogue (or, with cheats on, pages through
     * all dialogue text files), and the '0' key toggles the cheat text browsing.
     */
    public void processKeyActionPressed(int keyCode) {
        switch (keyCode){
            case 0:
            case 2:
            case 53:
                // With cheats on and cheat text browsing toggled, action keys step through every
                // string of every dialogue file in turn, instead of running NPC logic. Setting
                // subGame to 1 keeps the engine in talking mode while this happens.
                if (MainCanvas.cheatActivated && cheatTxts){
                    subGame = 1;
                    if (stillSameTalking){
                        stillSameTalkingFirstLine += 3;
                        // Paging rule: the wrapped text is shown three lines at a time. The width
                        // passed to getLineData is 846 minus the width of menu icon sprite 0, and
                        // it must match the width used when the dialogue is drawn, or the page
                        // count will not match what appears on screen. When no further page of
                        // three lines remains, stillSameTalking is cleared, so the next press
                        // moves on to the next string.
                        if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine+3){
                            stillSameTalking = false;
                        }
                    }else{
                        // A fresh string always starts on its first line. The current file and
                        // string index are copied into the talking state, so the display shows
                        // exactly the entry that was just selected.
                        stillSameTalkingFirstLine = 0;
                        npcTalkingIdx = cheatTxtFileIdx;
                        npcTalkingTxtIdx = cheatTxtIdx;
                        npcTalkingTxt = GameEngine.npc_txt[cheatTxtIdx];
                        // The cursor moves past the string being shown. If it runs off the end of
                        // the current array, it resets to 0 and the file index advances to the
                        // next available file.
                        cheatTxtIdx++;
                        if (GameEngine.npc_txt.length <= cheatTxtIdx){
                            cheatTxtIdx = 0;
                            cheatTxtFileIdx++;
                            // This loop runs until npc_txt holds the file whose index equals
                            // cheatTxtFileIdx. A file counts as loaded only once loadedNPCTxt
                            // matches the index. When a load returns null, the index is bumped and
                            // the loop tries again. Indexes 3 and 4 have no case below. For those,
                            // npc_txt still holds the previous array, which is not null, so
                            // loadedNPCTxt is set to 3 or 4 and the loop exits with the old text
                            // still in place.
                            while (GameEngine.npc_txt == null || loadedNPCTxt != cheatTxtFileIdx){
                                // Wrap rule: anything past 15 goes back to -1, which selects the
                                // language file loaded just below. The resulting order is -1, then
                                // 1, 2, and so on up to 15, then -1 again.
                                if (cheatTxtFileIdx > 15){
                                    cheatTxtFileIdx = -1;
                                }
                                // Index 0 is never used as a file index; it is skipped straight to
                                // 1. Because this check comes after the wrap to -1, the value 0
                                // can only show up here when it comes from the increment above.
                                if (cheatTxtFileIdx == 0){
                                    cheatTxtFileIdx++;
                                }
                                // This whole condition reduces to cheatTxtFileIdx == -1, since -1
                                // also satisfies the <=0 part. Only index -1 loads the
                                // per-language file through Mid.langId 0..4. Any other langId
                                // leaves npc_txt unchanged.
                                if ((cheatTxtFileIdx>=10||cheatTxtFileIdx<=0)&&cheatTxtFileIdx==-1){
                                    switch(Mid.langId)	{
                                        case 0:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                            break;
                                        case 1:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                            break;
                                        case 2:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                            break;
                                        case 3:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                            break;
                                        case 4:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                            break;
                                    }
                                }
                                // Each file index maps to one resource per language, with langId
                                // 0..4 choosing en, fr, de, it or es. If langId is outside 0..4,
                                // or the index has no case here, npc_txt stays as it was before
                                // this switch.
                                switch(cheatTxtFileIdx){
                                    case 1:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                        }
                                        break;
                                    case 2:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                        }
                                        break;
                                    case 5:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                                        }
                                        break;
                                    case 6:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                                        }
                                        break;
                                    case 7:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                                        }
                                        break;
                                    case 8:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                                        }
                                        break;
                                    case 9:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                                        }

                                        break;
                                    case 10:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
                                        }
                                        break;
                                    case 11:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
                                        }
                                        break;
                                    case 12:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                                        }
                                        break;
                                    case 13:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                                        }
                                        break;
                                    case 14:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                                        }
                                        break;
                                }
                                // Only a successful load records the file index. A null result
                                // skips to the next index instead, so a missing resource does not
                                // stall the loop. However, the next pass still sees npc_txt as
                                // null, which means it keeps advancing until some load succeeds.
                                if (GameEngine.npc_txt != null){
                                    loadedNPCTxt = cheatTxtFileIdx;
                                }else{
                                    cheatTxtFileIdx++;
                                }
                            }
                        }
                        // This decides whether the newly picked string needs paging. With more
                        // than three wrapped lines, the following presses scroll through it three
                        // lines at a time before the next string is taken.
                        if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length > 3){
                            stillSameTalking = true;
                        }else{
                            stillSameTalking = false;
                            stillSameTalkingFirstLine = 0;
                        }
                    }
                }else if (stillSameTalking){
                    // Normal dialogue paging uses the same three-line step and the same width rule
                    // as the cheat path above. As long as more lines remain, the press only
                    // scrolls and launches no NPC action.
                    stillSameTalkingFirstLine += 3;
                    if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine+3){
                        stillSameTalking = false;
                    }
                }else{
                    // A pending requisite is marked completed only after the player has read the
                    // last page. The mark indices (markNPC, markState, markRequisito) must have
                    // been set together with the flag, because elementAt throws if any of them is
                    // out of range. The flag is cleared after the update, so the mark is applied
                    // only once.
                    if (haveToMarkAsCompletedARequisito){
                        ((NPCDefinition.Requisito)((NPCDefinition.Estado)((NPCDefinition)npcs.elementAt(markNPC)).estados.elementAt(markState)).requisitos.elementAt(markRequisito)).completed = true;
                        updateCompletedAction();
                        haveToMarkAsCompletedARequisito = false;
                        // backToRegularState decides whether finishing this dialogue returns
                        // subGame to 0. When it is false, the engine stays in the talking
                        // sub-state.
                        if (backToRegularState){
                            subGame = 0;
                        }
                    }
                    // The NPC index is derived by removing the counts of dynamic and static
                    // objects from eventObject. For example, eventObject 12 with 5 objects and 4
                    // static objects gives NPC 3. This holds only if NPC ids come after all
                    // objects in the same numbering.
                    launchNPCAction(eventObject-numObjects-numObjectsStatic);
                }
                break;

            // The character literal '0' is a separate key code from the integer 0 case above. Only
            // when cheats are active does it toggle text browsing.
            case '0':
                if(MainCanvas.cheatActivated){
                    cheatTxts = !cheatTxts;
                    // On toggling, the file that matches the current cheat index is reloaded, but
                    // only if it is not already the loaded one. This is a single attempt with no
                    // retry loop, and loadedNPCTxt is set even when the load returned null or no
                    // case matched. The index starts at -1, so the first toggle loads the
                    // per-language file for index -1.
                    if (loadedNPCTxt != cheatTxtFileIdx){
                        // As above, this condition is true only for index -1.
                        if ((cheatTxtFileIdx>=10||cheatTxtFileIdx<=0)&&cheatTxtFileIdx==-1){
                            switch(Mid.langId)	{
                                case 0:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                    break;
                                case 1:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                    break;
                                case 2:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                    break;
                                case 3:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                    break;
                                case 4:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                    break;
                            }
                        }
                        switch(cheatTxtFileIdx){
                            case 1:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                }
                                break;
                            case 2:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                }
                                break;
                            case 5:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                                }
                                break;
                            case 6:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                                }
                                break;
                            case 7:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                                }
                                break;
                            case 8:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                                }
                                break;
                            case 9:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                                }
                                break;
                            case 10:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
                                }
                                break;
                            case 11:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
                                }
                                break;
                            case 12:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                                }
                                break;
                            case 13:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                                }
                                break;
                            case 14:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                                }
                                break;
                        }
                        // The index is recorded here regardless of the load result. After this,
                        // action-key presses treat this file as loaded and page through npc_txt.
                        loadedNPCTxt = cheatTxtFileIdx;
                    }
                }
                break;

        }
    }

}
