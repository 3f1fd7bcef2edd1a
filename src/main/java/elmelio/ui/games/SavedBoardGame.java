/*
 * Serializable record of one game: its text, opponent, timing, side and colour options, and its
 * board, history and custom data as strings. Created is set at construction in epoch milliseconds
 * from DateHolder.now().
 */
package elmelio.ui.games;

import java.io.Serializable;
import java.util.Date;

import app.util.DateHolder;

public class SavedBoardGame implements Serializable {
  public String Title = "";
  public String Description = "";
  
  public String OpponentName = "";
  public float OpponentELO = 0;
    
  public long Created = ((Date) DateHolder.now().value).getTime();
  public long WhitePlayerDuration = 0;
  public long BlackPlayerDuration = 0;
  
  public boolean IsSinglePlayer = true;
  public boolean MyColorIsWhite = true;
  
  public boolean BeginWhites = true;
  public String BoardData = "";
  public String History = "";
  public String CustomData = "";
}
