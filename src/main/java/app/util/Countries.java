package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The countries a player can give in the online profile: ISO codes with their English names,
 * in code order. "XX" stands for none.
 */
public final class Countries {
    public static final Countries table = new Countries();

    public final TreeMap<String, String> namesByCode = new TreeMap<>();
    public final ArrayList<String> displayList = new ArrayList<>();

    private Countries() {
        for (String code : Locale.getISOCountries()) {
            namesByCode.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
        // Added after the ISO codes; the TreeMap puts "XX" in its code order among them.
        namesByCode.put("XX", "None");
        // Names come from the same TreeMap as codes(), so a position in one list matches the same
        // position in the other.
        displayList.addAll(namesByCode.values());
    }

    public static List<String> codes() {
        return new ArrayList<>(table.namesByCode.keySet());
    }
}
