/*
 * Keeps a six-entry score table and a level number in two MIDP record stores, each held as a
 * single record with id 1. Scores are sorted high to low, with their names moved alongside, and
 * written as int and UTF pairs; loading reads the same pairs back into the caller's arrays. All
 * methods share the static streams and buffer, so calls must not overlap. Errors are printed and
 * swallowed, so a failed load leaves the caller's data unchanged or partly overwritten.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
    static ByteArrayInputStream byteIn;
    static ByteArrayOutputStream byteOut;
    static DataInputStream dataIn;
    static DataOutputStream dataOut;
    /**
     * Default table, kept when no saved record exists.
     */
    static String[] names = {"a", "b", "c", "d", "e", "f"};
    static int[] scores = {0, 0, 0, 0, 0, 0};
    static RecordStore scoreStore;
    static RecordStore levelStore;
    static byte[] buffer;
    /**
     * Default level, kept when no saved level record exists.
     */
    static int level = 1;

    /**
     * Exchange sort, descending and not stable, that moves each name with its score; names must be
     * at least as long as scores. Example: {10, 30, 20} becomes {30, 10, 20} on the first pass and
     * {30, 20, 10} on the second.
     */
    static final void sortScores(final String[] names, final int[] scores) {
        for (int i = 0; i < scores.length - 1; ++i) {
            for (int j = i + 1; j < scores.length; ++j) {
                if (scores[i] < scores[j]) {
                    final int tmpScore = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tmpScore;
                    final String tmpName = names[i];
                    names[i] = names[j];
                    names[j] = tmpName;
                }
            }
        }
    }

    /**
     * Sorts the caller's arrays in place before writing, and writes names.length pairs.
     */
    static final void saveScores(final String[] names, final int[] scores) {
        try {
            ScoreStore.scoreStore = RecordStore.openRecordStore("bgs2", true);
            ScoreStore.byteOut = new ByteArrayOutputStream();
            ScoreStore.dataOut = new DataOutputStream(ScoreStore.byteOut);
            sortScores(names, scores);
            for (int i = 0; i < names.length; ++i) {
                ScoreStore.dataOut.writeInt(scores[i]);
                ScoreStore.dataOut.writeUTF(names[i]);
            }
            ScoreStore.buffer = ScoreStore.byteOut.toByteArray();
            // The first record added to a new store gets id 1, so later saves overwrite that
            // record instead of adding more.
            if (ScoreStore.scoreStore.getNumRecords() > 0) {
                ScoreStore.scoreStore.setRecord(1, ScoreStore.buffer, 0, ScoreStore.buffer.length);
            }
            else {
                ScoreStore.scoreStore.addRecord(ScoreStore.buffer, 0, ScoreStore.buffer.length);
            }
            ScoreStore.scoreStore.closeRecordStore();
            ScoreStore.dataOut = null;
            ScoreStore.byteOut = null;
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Opening with create set to true means a first run finds an empty store and leaves the arrays
     * at their defaults.
     */
    static final void loadScores(final String[] names, final int[] scores) {
        try {
            ScoreStore.scoreStore = RecordStore.openRecordStore("bgs2", true);
            if (ScoreStore.scoreStore.getNumRecords() > 0) {
                ScoreStore.buffer = ScoreStore.scoreStore.getRecord(1);
                ScoreStore.byteIn = new ByteArrayInputStream(ScoreStore.buffer);
                ScoreStore.dataIn = new DataInputStream(ScoreStore.byteIn);
                // Reads names.length pairs in the order saveScores wrote them; a shorter record
                // makes a read throw midway, leaving the earlier entries replaced.
                for (int i = 0; i < names.length; ++i) {
                    scores[i] = ScoreStore.dataIn.readInt();
                    names[i] = ScoreStore.dataIn.readUTF();
                }
                ScoreStore.dataIn = null;
                ScoreStore.byteIn = null;
            }
            ScoreStore.scoreStore.closeRecordStore();
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Saves the level as a single 4-byte int record.
     */
    static final void saveLevel() {
        try {
            ScoreStore.levelStore = RecordStore.openRecordStore("bgs1level", true);
            ScoreStore.byteOut = new ByteArrayOutputStream();
            ScoreStore.dataOut = new DataOutputStream(ScoreStore.byteOut);
            ScoreStore.dataOut.writeInt(ScoreStore.level);
            ScoreStore.buffer = ScoreStore.byteOut.toByteArray();
            if (ScoreStore.levelStore.getNumRecords() > 0) {
                ScoreStore.levelStore.setRecord(1, ScoreStore.buffer, 0, ScoreStore.buffer.length);
            }
            else {
                ScoreStore.levelStore.addRecord(ScoreStore.buffer, 0, ScoreStore.buffer.length);
            }
            ScoreStore.levelStore.closeRecordStore();
            ScoreStore.dataOut = null;
            ScoreStore.byteOut = null;
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Replaces level with the saved int, if one exists.
     */
    static final void loadLevel() {
        try {
            ScoreStore.levelStore = RecordStore.openRecordStore("bgs1level", true);
            if (ScoreStore.levelStore.getNumRecords() > 0) {
                ScoreStore.buffer = ScoreStore.levelStore.getRecord(1);
                ScoreStore.byteIn = new ByteArrayInputStream(ScoreStore.buffer);
                ScoreStore.dataIn = new DataInputStream(ScoreStore.byteIn);
                ScoreStore.level = ScoreStore.dataIn.readInt();
                ScoreStore.dataIn = null;
                ScoreStore.byteIn = null;
            }
            ScoreStore.levelStore.closeRecordStore();
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }
}
