/*
 * Records one finished game's player, start and end times, results and the saved game. Its helpers
 * format times and total the rating changes. The static totals walk lists from the end, and the
 * today-only totals stop at the first game that did not end today.
 */
package elmelio.ui.games;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.util.DateHolder;

public class SavedGameInfo implements Serializable {
  private static final long serialVersionUID = 3685920403241195023L;

  public String PlayerName;
  public float PlayerELO;
  public String PlayerAvatar;
  public long EndTime;
  public long StartTime = ((Date) DateHolder.now().value).getTime();

  public SavedBoardGame savedGame = null;
  
  // results
  public int addedCoins;
  public int addedWinPoints;
  public int addedScores;
  public float addedELO;

  /**
   * Builds a random sample entry. nextInt() may be negative, so nextInt() % 100 puts PlayerELO
   * between 1501 and 1699; addedScores spans -30 to 29 and addedELO -3.0 to 2.999.
   */
  public static SavedGameInfo getTestGame() {
    SavedGameInfo item = new SavedGameInfo();
    item.PlayerName = "TestGamer" + new Random().nextInt(1000);
    
    item.PlayerELO = 1600 + new Random().nextInt() % 100;
    item.StartTime = ((Date) DateHolder.now().value).getTime();
    item.EndTime = item.StartTime + 
            (10 * 60 * 1000) + new Random().nextInt(10000);
    item.addedCoins = 1;
    item.addedScores = new Random().nextInt(60) - 30;
    item.addedELO = (new Random().nextInt(6000) - 3000.0f) / 1000;
    
    return item;
  }
  
  /**
   * Sums every entry, then truncates toward zero to two decimals: 1.239 becomes 1.23 and -0.567
   * becomes -0.56.
   */
  public static float getAddedELO(List<SavedGameInfo> items) {
    float addedELO = 0;
    for (int i = items.size() - 1; i >= 0; --i) {
      addedELO += items.get(i).addedELO;
    }
    
    addedELO *= 100;
    addedELO = (int) addedELO;
    addedELO /= 100;
    
    return addedELO;
  }

  public int getPlayerELO() {
    return (int) this.PlayerELO;
  }

  /**
   * Formats the end time in the default time zone as month/day hour:minutes, with 1-based months
   * and padded minutes, e.g. "3/7 9:05"; hours are not padded.
   */
  public String getEndTime() {
    Date endDate = new Date(this.EndTime);
    String time =
        (endDate.getMonth() + 1) + "/" +
        (endDate.getDate()) + " " +
        (endDate.getHours()) + ":" +
        (endDate.getMinutes() < 10 ? "0" : "") + endDate.getMinutes();

    return time;
  }

  public String getDuration() {
    long millisecondsDiff = this.EndTime - this.StartTime; 
    // Minutes and hours are remainders after the larger units, and the string rebuilds total
    // minutes: 1 day 2 h 3 min 4 s gives 1440 + 120 + 3 = "1563:04".
    int minutes = (int) ((millisecondsDiff / (60 * 1000)) % 60);
    int hours = (int) ((millisecondsDiff / (60 * 60 * 1000)) % 24);
    int days = (int) (millisecondsDiff / (24 * 60 * 60 * 1000));
    int seconds = (int) ((millisecondsDiff / 1000) % 60);

    // Minutes are total minutes and seconds are zero-padded, for example 65 s gives "1:05".
    String duration = (hours * 60 + minutes + days * 60 * 24) + ":" + (seconds < 10 ? "0" : "") + seconds;
    return duration;
  }
  
  /**
   * Truncates this entry's change toward zero to two decimals, the same way as the static list
   * total.
   */
  public float getAddedELO() {
    float res = this.addedELO;
    res *= 100;
    res = (int) res;
    res /= 100;

    return res;
  }
  
  /**
   * Sums addedELO over the trailing games that ended today and truncates to one decimal, e.g. 2.37
   * gives 2.3; the list must be ordered by end time for all of today's games to count.
   */
  public static float getTodayAddedELO(List<SavedGameInfo> items) {
    float addedELO = 0;
    Date todayDate = (Date) DateHolder.today().value;
    for (int i = items.size() - 1; i >= 0; --i) {
      SavedGameInfo current = items.get(i);
      Date gameDate = new Date(current.EndTime);
      // Day, month and year are compared, so the same date in another year does not count as today.
      boolean isForToday = gameDate.getDate() == todayDate.getDate() &&
              (gameDate.getMonth() + 1) == (todayDate.getMonth() + 1) && gameDate.getYear() == todayDate.getYear();
      if (!isForToday) {
        break;
      }
      
      addedELO += current.addedELO;
    }
    
    addedELO *= 10;
    addedELO = (int) addedELO;
    addedELO /= 10;
    
    return addedELO;
  }
  
  /**
   * Counts the trailing games that ended today whose addedWinPoints equals points; like
   * getTodayAddedELO, it stops at the first older game.
   */
  public static int getTodayAddedGameResults(List<SavedGameInfo> items, int points) {
    int addedWins = 0;
    Date todayDate = (Date) DateHolder.today().value;
    for (int i = items.size() - 1; i >= 0; --i) {
      SavedGameInfo current = items.get(i);
      Date gameDate = new Date(current.EndTime);
      boolean isForToday = gameDate.getDate() == todayDate.getDate() &&
              (gameDate.getMonth() + 1) == (todayDate.getMonth() + 1) && gameDate.getYear() == todayDate.getYear();
      if (!isForToday) {
        break;
      }
      
      boolean isWin = points == current.addedWinPoints;
      if (isWin) {
        addedWins++;
      }
    }
    return addedWins;
  }
}
