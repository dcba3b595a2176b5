/*
 * Handles in-game key actions for NPC dialogue. Confirm codes page through the current NPC text
 * three wrapped lines at a time. Once paging ends, they mark any deferred requirement completed
 * and launch the action of the NPC tied to the event object. With MainCanvas.cheatActivated set,
 * code 48 toggles a browse mode that loads a language-specific text file into npc_txt, and the
 * confirm codes then step through each string of it and on into later files. All dialogue and
 * browse state is static, so every GameEngine instance shares it; npcs holds NPCDefinition objects
 * whose states and requirements are read by index through Vector casts.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

/**
 * Key handling reads and writes the static dialogue fields below, while the object counts and
 * eventObject are per instance and only feed the NPC index passed to launchNPCAction.
 */
public class GameEngine {

  
  /**
   * Key handling sets this to 1 while browse mode shows a text, and resets it to 0 after a
   * deferred requirement is marked when backToRegularState is true.
   */
  static public int subGame = 0; // substates inside inGame state
  
  // ---------------------------------------------------------
  int numObjectsStatic = 0;// The number of objects present in the level
  /**
   * numObjects and numObjectsStatic are subtracted from eventObject to turn an event object index
   * into the NPC index given to launchNPCAction.
   */
  int numObjects = 0;

  int eventObject = -1; // currently parsed eventObject.

  static private int cheatTxtIdx = 0; // to show more NPCs txts
  /**
   * -1 selects the girl text file and positive values select the numbered files; the browse loop
   * wraps values past 15 back to -1 and skips 0.
   */
  static private int cheatTxtFileIdx = -1; // to show any NPCs txts file
  /**
   * Only code 48 flips this; while it and the global cheat flag are both true, confirm codes
   * browse texts instead of talking to NPCs.
   */
  static private boolean cheatTxts = false;
  /**
   * Index of the file whose strings are in npc_txt. It starts at -2 so that it differs from the
   * initial cheatTxtFileIdx of -1, which makes the first code 48 load a file.
   */
  static public int loadedNPCTxt = -2;
  /**
   * Browse mode indexes this with cheatTxtIdx, so it has to hold a loaded file before browsing
   * starts; the first code 48 press loads one.
   */
  static public String[] npc_txt;
  
  /**
   * The text currently on screen; its wrapped line count decides when paging stops.
   */
  static private String npcTalkingTxt;
  /**
   * When true, subGame goes back to 0 once the deferred requirement has been marked.
   */
  static private boolean backToRegularState = false;
  /**
   * Defers marking npcs[markNPC].estados[markState].requisitos[markRequisito] as completed until
   * the current text has been paged through.
   */
  static private boolean haveToMarkAsCompletedARequisito = false;
  static private int markNPC, markState, markRequisito;
  
  /**
   * True while the text has wrapped lines beyond the page being shown; confirm codes then only
   * advance the page and do nothing else.
   */
  static private boolean stillSameTalking = false;
  /**
   * First wrapped line of the visible page; it is only set to 0 or raised by 3, so it is always a
   * multiple of the three-line page size.
   */
  static private int stillSameTalkingFirstLine = 0;
  // ---------------------------------------------------------

  /* NPCS and sprites */
  static private int npcTalkingIdx = -1;
  /**
   * In browse mode these two record the file index and string index of the text being shown.
   */
  static private int npcTalkingTxtIdx = -1;
  /**
   * An NPC is held as a list of states, and each state holds requirements. Because this is a
   * non-static inner class, creating one needs a GameEngine instance, and Estado and Requisito in
   * turn need an NPCDefinition.
   */
  class NPCDefinition {
    public PWPifLifeAnimations pifQueco;
    public int id;
    /**
     * Raw Vector of Estado objects, read by index with a cast.
     */
    public Vector estados = new Vector();
    
    public int currentState;

    public NPCDefinition() {}
    
    /**
     * Key handling only changes completed, setting it to true through the mark indices when a
     * deferred requirement is resolved.
     */
    public class Requisito {
      public int idElemento;
      public byte idMapaElemento;
      public byte tipo;
      public byte idPerso;
      
      public boolean completed;
      
    }
    public class Estado {
      /**
       * Raw Vector of Requisito objects, read by index with a cast.
       */
      public Vector requisitos = new Vector();
      
      public int idEstado;
      public int idSiguienteEstado;
      
    }
  }
  /**
   * Vector of NPCDefinition, indexed by markNPC when a requirement is marked.
   */
  static public Vector npcs;
  
  /**
   * Dispatches one action code: 0, 2 and 53 act as confirm, 48 toggles text browsing, and any
   * other code does nothing.
   */
  public void processKeyActionPressed(int cmdActionPifLife)
  {
    switch (cmdActionPifLife) {
      case 0:
      case 2:
      case 53:
        // Browse mode needs both the global cheat flag and the local toggle; if either is off, the
        // normal NPC path in the else branch runs.
        if (MainCanvas.cheatActivated && cheatTxts) {
          subGame = 1;
          // Paging takes priority over loading a new text, so a long string is shown in full
          // before browsing moves on.
          if (stillSameTalking) {
            stillSameTalkingFirstLine += 3;
            // The wrap width is 232 pixels minus the width of menu icon sprite 0, and a page is
            // three lines. For an 8-line text the pages start at 0, 3 and 6; at 6 the check 8 <= 9
            // holds, which ends paging.
            if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 232 - MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine + 3){
              stillSameTalking = false;
            }
          } else {
            // Starts a new text from the top and records which file and string are being shown.
            stillSameTalkingFirstLine = 0;
            npcTalkingIdx = cheatTxtFileIdx;
            npcTalkingTxtIdx = cheatTxtIdx;
            npcTalkingTxt = npc_txt[cheatTxtIdx];
            // Advanced now, so the next press shows the following string.
            cheatTxtIdx++;
            // Past the last string of the file, browsing moves to the first string of the next
            // file index.
            if (npc_txt.length <= cheatTxtIdx) {
              cheatTxtIdx = 0;
              cheatTxtFileIdx++;
              // Loops until the selected index is recorded as loaded and npc_txt is non-null; an
              // index whose load leaves npc_txt null is skipped.
              while (npc_txt == null || loadedNPCTxt != cheatTxtFileIdx) {
                // Values past 15 wrap to -1 (the girl file), and 0 steps straight to 1.
                if (cheatTxtFileIdx > 15) cheatTxtFileIdx = -1;
                if (cheatTxtFileIdx == 0) cheatTxtFileIdx++;
                // This condition reduces to cheatTxtFileIdx == -1, so the girl file is chosen only
                // for index -1.
                if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) && cheatTxtFileIdx == -1) {
                // Language ids 0 to 4 each map to one variant of the file; any other id leaves
                // npc_txt unchanged.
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
                // Numbered files are handled for indices 1, 2 and 5 to 14, and each picks the
                // variant for Mid.langId.
                switch (cheatTxtFileIdx) {
                  case 1:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                  break;
                  case 2:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                  break;
                  case 5:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                  break;
                  case 6:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                  break;
                  case 7:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                  break;
                  case 8:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                  break;
                  case 9:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                  break;
                  case 10:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
                  break;
                  case 11:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
                  break;
                  case 12:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                  break;
                  case 13:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                  break;
                  case 14:
                    if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                    else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                    else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                    else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                    else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                  break;
                  default:
                  break;
                }
                // A non-null result records the index as loaded and ends the loop; a null result
                // moves to the next index, and the loop tries again with that index.
                if (npc_txt!=null)loadedNPCTxt = cheatTxtFileIdx;
                else {
                  cheatTxtFileIdx++;
                }
              }
            }
            if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 232 - MainCanvas.menuIcons.getSpriteW(0)).length > 3){
              stillSameTalking = true;
            } else {
              stillSameTalking = false;
              stillSameTalkingFirstLine = 0;
            }
          }
        } else {
          // Same three-line paging as in browse mode, here for text reached through the normal NPC
          // path.
          if (stillSameTalking) {
            stillSameTalkingFirstLine += 3;
            if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 232 - MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine + 3){
              stillSameTalking = false;
            }
          } else {
            // Paging is done, so any deferred requirement is marked before the NPC action starts.
            // The action index is eventObject minus both object counts: eventObject 12 with 5
            // objects and 4 static objects gives NPC 3.
            if (haveToMarkAsCompletedARequisito) {
              ((NPCDefinition.Requisito)(((NPCDefinition.Estado) ((NPCDefinition)npcs.elementAt(markNPC)).estados.elementAt(markState)).requisitos.elementAt(markRequisito))).completed = true;
              // Runs after completed is set, so it sees the requirement as done.
              updateCompletedAction();
              // Cleared so the same requirement is not marked again on the next confirm.
              haveToMarkAsCompletedARequisito = false;
              if (backToRegularState){
                subGame = 0;
              }
            }
            // << INTERACTION ENTER ACTION
            launchNPCAction(eventObject - numObjects - numObjectsStatic);
          }
        }
        break;
      case 48:
        // toggles the NPC text browsing and loads the current text file if needed
        if (MainCanvas.cheatActivated) {
          // Every press flips the mode, and the load check below runs whether the mode is turning
          // on or off.
          cheatTxts = !cheatTxts;
          // Loads only when the file in npc_txt differs from the selected index. On the first
          // press this compares -2 with -1, so the girl file loads.
          if (loadedNPCTxt != cheatTxtFileIdx) {
            // As in the browse loop, this reduces to cheatTxtFileIdx == -1.
            if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) && cheatTxtFileIdx == -1) {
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
            // Same index-to-file mapping as the browse loop, for indices 1, 2 and 5 to 14.
            switch (cheatTxtFileIdx) {
              case 1:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
              break;
              case 2:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
              break;
              case 5:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
              break;
              case 6:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
              break;
              case 7:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
              break;
              case 8:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
              break;
              case 9:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
              break;
              case 10:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
              break;
              case 11:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
              break;
              case 12:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
              break;
              case 13:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
              break;
              case 14:
                if (Mid.langId == 0)npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                else if (Mid.langId == 1)npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                else if (Mid.langId == 2)npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                else if (Mid.langId == 3)npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                else if (Mid.langId == 4)npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
              break;
              default:
              break;
            }
            // Recorded without checking npc_txt for null, while the browse loop moves past an
            // index whose load gives null.
            loadedNPCTxt = cheatTxtFileIdx;
          }
        }
        break;
      default:
        break;
    }

  }

}
