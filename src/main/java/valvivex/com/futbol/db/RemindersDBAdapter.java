package valvivex.com.futbol.db;

/**
 * Adapter of the reminders database. Utils.parseSite takes it as a parameter and calls none of its
 * members yet.
 */
public class RemindersDBAdapter {
}
