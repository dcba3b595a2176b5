/*
 * Handles the action keys for NPC conversations. A press first checks for cheat text mode, which
 * steps through every line of the language text files one at a time. Otherwise it pages through an
 * NPC line that is too long for one screen, three wrapped lines at a time. If no paging is needed,
 * it marks any pending requisito as completed and calls launchNPCAction. Text files are read with
 * MainCanvas.loadLangData into the shared static npc_txt, and loadedNPCTxt records which file
 * index filled it, so a file is loaded again only when cheatTxtFileIdx moves to a different index.
 * Conversation and cheat state is held in static fields, so every GameEngine instance shares it,
 * while the object counters belong to each instance.
 */
package com.sollanex.lials.Tab2.z.playw.lils;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

public class GameEngine {

	/**
	 * Index of the next line of npc_txt that the cheat path will show. It goes back to 0 once it
	 * reaches npc_txt.length.
	 */
	private static int cheatTxtIdx = 0;
	/**
	 * Text file the cheat cursor points at. -1 selects the girl resource, and 1 to 14 select
	 * numbered lan files where a case exists. Index 0 is always skipped, and an index above 15
	 * wraps back to -1.
	 */
	private static int cheatTxtFileIdx = -1;
	/**
	 * cheatTxts is flipped by key 48 while MainCanvas.cheatActivated holds, and it routes action
	 * presses to the cheat path. stillSameTalking stays true while npcTalkingTxt still has wrapped
	 * lines past the current three-line page.
	 */
	private static boolean cheatTxts = false,
			backToRegularState = false,
			haveToMarkAsCompletedARequisito = false, stillSameTalking = false;
	/**
	 * markNPC, markState and markRequisito index a path through npcs, then estados, then
	 * requisitos; they are read only while haveToMarkAsCompletedARequisito is true.
	 * stillSameTalkingFirstLine is the page offset into the wrapped lines and only ever holds 0 or
	 * a multiple of 3.
	 */
	private static int markNPC, markState, markRequisito,
			stillSameTalkingFirstLine = 0;

	/**
	 * Text being paged. It must be non-null whenever stillSameTalking is true, because every
	 * paging press measures its wrapped line count again.
	 */
	private static String npcTalkingTxt;
	/**
	 * Lines of the text file loaded most recently, shared by the cheat path and the rest of the
	 * game through these public static fields.
	 */
	public static String[] npc_txt;
	public static Vector npcs;
	/**
	 * File index that currently fills npc_txt. It starts at -2, which no cursor value equals, so
	 * the first key 48 press always loads a file.
	 */
	public static int loadedNPCTxt = -2;
	/**
	 * Set to 1 whenever the cheat path handles a press. It is set back to 0 only after a requisito
	 * is completed while backToRegularState is true.
	 */
	public static int subGame = 0;
	/**
	 * File and line index of the text shown last. The cheat path copies the cursor into these
	 * before advancing the cursor.
	 */
	private static int npcTalkingIdx = -1, npcTalkingTxtIdx = -1;

	/**
	 * Per-instance counts that are subtracted from eventObject before the index is passed to
	 * launchNPCAction.
	 */
	int numObjectsStatic = 0;
	int numObjects = 0;
	int eventObject = -1;

	/**
	 * An NPC with its animation, id, current state and a Vector of Estado objects; each Estado
	 * holds a Vector of Requisito objects. Because this is a non-static inner class, an instance
	 * needs an enclosing GameEngine. The Vectors are raw, so reading elements back needs the cast
	 * chain used when a requisito is completed.
	 */
	class NPCDefinition {
		public PWPifLifeAnimations pifQueco;
		public int id;
		public int currentState;
		public Vector estados = new Vector();

		public NPCDefinition() {
		}

		/**
		 * Holds idEstado and idSiguienteEstado. The constructor creates requisitos empty, so the
		 * field is never null after construction.
		 */
		public class Estado {
			public int idEstado;
			public Vector requisitos;
			public int idSiguienteEstado;

			public Estado() {
				requisitos = new Vector();
			}
		}

		/**
		 * The completed flag is the only field this code writes. idPerso, idMapaElemento and tipo
		 * are bytes, so they hold values from -128 to 127.
		 */
		public class Requisito {
			public boolean completed;
			public byte idPerso;
			public byte idMapaElemento;
			public byte tipo;
			public int idElemento;
		}
	}

	/**
	 * Dispatches on the key code. Keys 0, 2 and 53 share the action path, key 48 toggles cheat
	 * text mode, and other keys are ignored. On the action path the order is cheat paging, then
	 * paging of a long text, then requisito completion, then launchNPCAction. Each paging step
	 * that applies ends the press with break, but requisito completion falls through to
	 * launchNPCAction.
	 */
	public void processKeyActionPressed(int key) {
        switch (key) {
        case 0:
        case 2:
        case 53:
            // Cheat mode: every press shows the next line of the NPC text files
            if (MainCanvas.cheatActivated && cheatTxts) {
                // Set on every cheat press, whether the press only turns a page or fetches a new
                // line.
                subGame = 1;
                // If the current cheat line still has unseen wrapped lines, this press only moves
                // to the next page and leaves the cursor where it is.
                if (stillSameTalking) {
                    // Example: a text that wraps to 7 lines starts at offset 0. The next press
                    // gives offset 3, and 7 <= 6 is false, so paging continues. The press after
                    // that gives offset 6, 7 <= 9 is true, and the flag clears, so the following
                    // press fetches a new line. That is three pages in all.
                    stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                    if (MainCanvas.font1
                            .getLineData(
                                    npcTalkingTxt.toCharArray(),
                                    (592 - MainCanvas.menuIcons.getSpriteW(0))).length <= stillSameTalkingFirstLine + 3) {
                        stillSameTalking = false;
                    }
                } else {
                    // Starting a new line resets the page offset and records the file and line
                    // being shown, then advances the cursor to the next line.
                    stillSameTalkingFirstLine = 0;
                    npcTalkingIdx = cheatTxtFileIdx;
                    npcTalkingTxtIdx = cheatTxtIdx;
                    npcTalkingTxt = npc_txt[cheatTxtIdx];
                    cheatTxtIdx++;
                    // Once the cursor passes the last line, it moves to the next file, and the
                    // loop below loads files until one fills npc_txt for the cursor's index.
                    if (npc_txt.length <= cheatTxtIdx) {
                        cheatTxtIdx = 0;
                        cheatTxtFileIdx++;
                        // The loop ends once loadedNPCTxt equals the cursor and npc_txt is
                        // non-null. For indices with no case (3, 4 and 15), the switch assigns
                        // nothing and npc_txt keeps the array already in it. That index is then
                        // recorded as loaded and its lines come from that array.
                        while (npc_txt == null || loadedNPCTxt != cheatTxtFileIdx) {
                            // Wraps the cursor. For example, 15 plus one gives 16, which becomes
                            // -1 and selects the girl resource.
                            if (cheatTxtFileIdx > 15) {
                                cheatTxtFileIdx = -1;
                            }
                            // No file has index 0. When the girl file's lines run out, the
                            // increment gives 0, and this moves it on to 1.
                            if (cheatTxtFileIdx == 0)
                                cheatTxtFileIdx++;
                            // The combined test is true only when cheatTxtFileIdx is -1. A langId
                            // outside 0 to 4 loads nothing here.
                            if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0)
                                    && cheatTxtFileIdx == -1) {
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
                            // Mid.langId from 0 to 4 picks the resource variant for the numbered
                            // file. Any other langId leaves npc_txt unchanged.
                            switch (cheatTxtFileIdx) {
                            case 1:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                }
                                break;
                            case 2:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                }
                                break;
                            case 5:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                                }
                                break;
                            case 6:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                                }
                                break;
                            case 7:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                                }
                                break;
                            case 8:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                                }

                                break;
                            case 9:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                                }
                                break;
                            case 10:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                                }
                                else if (Mid.langId == 4) {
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
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                                }
                                break;
                            case 13:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                                }
                                break;
                            case 14:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                                }
                                else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                                }
                                else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                                }
                                else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                                }
                                else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                                }
                                break;
                            }

                            // A null result leaves loadedNPCTxt alone and moves to the next index,
                            // so the loop tries the following file on its next pass.
                            if (npc_txt != null) {
                                loadedNPCTxt = cheatTxtFileIdx;
                            } else {
                                cheatTxtFileIdx++;
                            }
                        }
                    }

                    // A new line with more than three wrapped lines at width 592 minus the width
                    // of menuIcons sprite 0 needs paging. Otherwise the offset is cleared so the
                    // next press fetches a new line at once.
                    if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(),
                            (592 - MainCanvas.menuIcons.getSpriteW(0))).length > 3) {
                        stillSameTalking = true;
                    } else {
                        stillSameTalking = false;
                        stillSameTalkingFirstLine = 0;
                    }
                }
                // Ends the press, so while cheat text mode is on, no requisito is marked and
                // launchNPCAction is not called.
                break;
            }
            // A long NPC text from a normal conversation is paged the same way as a cheat line.
            // The press is used up by paging, so pending completion and launchNPCAction wait until
            // the last page has been reached.
            if (stillSameTalking) {
                stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
                if (MainCanvas.font1
                        .getLineData(
                                npcTalkingTxt.toCharArray(),
                                (592 - MainCanvas.menuIcons.getSpriteW(0))).length <= stillSameTalkingFirstLine + 3) {
                    stillSameTalking = false;
                }
                break;
            }
            // The raw Vectors are cast step by step to reach the requisito. elementAt throws
            // ArrayIndexOutOfBoundsException if any mark index is out of range, and a cast throws
            // ClassCastException if a Vector holds another type.
            if (haveToMarkAsCompletedARequisito) {
                ((NPCDefinition.Requisito) ((NPCDefinition.Estado) ((NPCDefinition) npcs.elementAt(markNPC)).estados
                        .elementAt(markState)).requisitos
                        .elementAt(markRequisito)).completed = true;
                // Runs only after the completed flag has been written.
                updateCompletedAction();
                // Clearing the flag makes each pending completion happen once, so later presses
                // skip straight to launchNPCAction.
                haveToMarkAsCompletedARequisito = false;
                // Leaving the sub-game is tied to completion: subGame is reset only on a press
                // that completed a requisito.
                if (backToRegularState) {
                    subGame = 0;
                }
            }

            // Called on every action press that reaches this point, whether or not a requisito was
            // just completed. Example: with eventObject 12, numObjects 8 and numObjectsStatic 3,
            // the index passed is 1.
            launchNPCAction(eventObject - numObjects - numObjectsStatic);

            break;
        // Toggles cheat text mode and makes sure npc_txt matches the cursor. Example: at start
        // loadedNPCTxt is -2 and the cursor is -1, so the first press loads the girl file and
        // records -1. Later toggles with an unmoved cursor load nothing.
        case 48:
            if (MainCanvas.cheatActivated) {
                cheatTxts = !cheatTxts;
                // Loading happens on both toggles, turning the mode on and turning it off,
                // whenever the recorded file differs from the cursor.
                if (loadedNPCTxt != cheatTxtFileIdx) {
                    // As in the cheat loop, this test is true only when cheatTxtFileIdx is -1.
                    if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0)
                            && cheatTxtFileIdx == -1) {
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

                    // Uses the same mapping from index and langId to resource as the cheat loop.
                    // Indices 0, 3, 4 and 15 assign nothing.
                    switch (cheatTxtFileIdx) {
                    case 1:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                        }
                        break;
                    case 2:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                        }
                        break;
                    case 5:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                        }
                        break;
                    case 6:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                        }
                        break;
                    case 7:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                        }
                        break;
                    case 8:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                        }

                        break;
                    case 9:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                        }
                        break;
                    case 10:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                        }
                        else if (Mid.langId == 4) {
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
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                        }
                        break;
                    case 13:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                        }
                        break;
                    case 14:
                        if (Mid.langId == 0) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                        }
                        else if (Mid.langId == 1) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                        }
                        else if (Mid.langId == 2) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                        }
                        else if (Mid.langId == 3) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                        }
                        else if (Mid.langId == 4) {
                            npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                        }
                        break;
                    }
                    // The cursor is recorded as loaded whether or not the switch assigned npc_txt
                    // and whatever the loader returned.
                    loadedNPCTxt = cheatTxtFileIdx;
                }
            }
            break;
        // Any other key code leaves all state unchanged.
        default:
            break;
        }
    }
}
