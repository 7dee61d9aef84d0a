package SelriTro.events.change;

/**
 * Counts changes of the licence allocation, so readers can tell their copy is out of date.
 */
public class ChangeNotifier {
   private static int changeCount;

   /**
    * Synchronized because ++ on a static int is not atomic across threads.
    */
   public static synchronized void notifyChanged() {
      ++changeCount;
   }
}
