// Stand-in for the LitePal library (not served): the storage engine behind LitePal and
// LitePalSupport. It keeps each model class in a table of Android's SQLiteDatabase: one table per
// class (named after the class), an "id integer primary key autoincrement" column, one column per
// field of simple type (numbers, boolean, char, String, Date, byte[]), one "<table>_id" foreign
// key column per association (a field holding another model, or a collection of models in the
// class on the other side), and a side table "<table>_<field>" for a collection of simple values.
// The database name, version and model list come from assets/litepal.xml; tables and missing
// columns are created when a class is first used. Every value goes to SQLite as a bound parameter.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.litepal.exceptions.LitePalSupportException;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LitePalEngine {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static String dbName = "litepal";
    private static int version = 1;
    private static final List<String> mappings = new ArrayList<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    private LitePalEngine() {
    }

    /** The description of one model class as a table. */
    public static final class Table {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<>();
        final List<Field> toOne = new ArrayList<>();
        final List<Field> toMany = new ArrayList<>();
        final List<Field> lists = new ArrayList<>();
        final Set<String> fkColumns = new LinkedHashSet<>();
        Field idField;

        Table(Class<?> type) {
            this.type = type;
            this.name = type.getSimpleName();
        }

        String fkName() {
            return name.toLowerCase(Locale.ROOT) + "_id";
        }

        String listTable(Field f) {
            return name + "_" + f.getName();
        }
    }

    // ---------------------------------------------------------------- set-up

    static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The context the database lives in: the one given to initialize, or the running application
     * if none was given or the application has been replaced since (as between host test runs).
     */
    private static Context context() {
        Object app = currentApplication();
        if (app instanceof Context && (context == null || (app != context && context.getApplicationContext() != app))) {
            context = (Context) app;
        }
        if (context == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context)");
        }
        return context;
    }

    private static void readConfig(Context ctx) {
        mappings.clear();
        // In this stub, a missing or unreadable litepal.xml is passed over and the default name
        // and version are kept; LitePal reports a missing configuration file with an exception.
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            // no litepal.xml: default name and version, tables made as classes are used
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Context ctx = context();
        if (helper == null || ctx != helperContext) {
            if (helper != null) {
                try {
                    helper.close();
                } catch (RuntimeException ignored) {
                    // the old database is gone with its application
                }
            }
            tables.clear();
            helperContext = ctx;
            readConfig(ctx);
            String file = dbName.endsWith(".db") ? dbName : dbName + ".db";
            helper = new SQLiteOpenHelper(ctx, file, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : mappedClasses()) {
                        createTable(db, describe(c));
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change this stub only creates missing tables and adds missing
                    // columns, through createTable; LitePal's upgrade also drops tables and
                    // columns that the mapped models no longer have.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static List<Class<?>> mappedClasses() {
        List<Class<?>> out = new ArrayList<>();
        for (String name : mappings) {
            try {
                out.add(Class.forName(name));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a listed class that is not in this build
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- schema

    public static synchronized Table table(Class<?> type) {
        SQLiteDatabase db = getDatabase();
        Table t = tables.get(type);
        if (t == null) {
            t = describe(type);
            createTable(db, t);
            tables.put(type, t);
        }
        return t;
    }

    private static Table describe(Class<?> type) {
        Table t = new Table(type);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.ignore()) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> ft = f.getType();
                if (isIdField(f)) {
                    t.idField = f;
                } else if (sqlType(ft) != null) {
                    t.columns.add(f);
                } else if (LitePalSupport.class.isAssignableFrom(ft)) {
                    t.toOne.add(f);
                    t.fkColumns.add(((Class<?>) ft).getSimpleName().toLowerCase(Locale.ROOT) + "_id");
                } else if (Collection.class.isAssignableFrom(ft) && elementModel(f) != null) {
                    t.toMany.add(f);
                } else if (Collection.class.isAssignableFrom(ft) && elementType(f) != null) {
                    t.lists.add(f);
                }
            }
        }
        // a model class that holds a collection of this class puts its key in this table
        for (Class<?> other : mappedClasses()) {
            for (Class<?> c = other; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && Collection.class.isAssignableFrom(f.getType())
                            && elementModel(f) == type) {
                        t.fkColumns.add(other.getSimpleName().toLowerCase(Locale.ROOT) + "_id");
                    }
                }
            }
        }
        return t;
    }

    private static boolean isIdField(Field f) {
        String n = f.getName();
        Class<?> ft = f.getType();
        return ("id".equalsIgnoreCase(n) || "_id".equalsIgnoreCase(n))
                && (ft == int.class || ft == long.class || ft == Integer.class || ft == Long.class);
    }

    static Class<?> elementModel(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) g).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    /** The element class of a collection of simple values (List<String> and the like). */
    static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) g).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && sqlType((Class<?>) args[0]) != null
                    && args[0] != byte[].class) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        return null;
    }

    /** Reserved words that SQLite does not take as a bare column name in a WHERE or ORDER BY clause. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "add", "all", "alter", "autoincrement", "check", "commit", "constraint", "create", "default",
            "deferrable", "delete", "drop", "except", "foreign", "from", "group", "having", "index", "insert",
            "intersect", "into", "join", "limit", "order", "primary", "references", "select", "set", "table",
            "to", "transaction", "union", "unique", "update", "using", "values", "where"));

    /**
     * A caller's WHERE or ORDER BY clause with this table's reserved-word column names quoted, so
     * that a field named like "index" can be used as the models use it. String literals are kept.
     */
    static String fixNames(Table t, String clause) {
        if (clause == null) {
            return null;
        }
        Set<String> names = new HashSet<>();
        for (Field f : t.columns) {
            String n = f.getName().toLowerCase(Locale.ROOT);
            if (RESERVED.contains(n)) {
                names.add(n);
            }
        }
        if (names.isEmpty()) {
            return clause;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < clause.length()) {
            char ch = clause.charAt(i);
            if (ch == '\'' || ch == '"') {
                int end = clause.indexOf(ch, i + 1);
                end = end < 0 ? clause.length() : end + 1;
                out.append(clause, i, end);
                i = end;
            } else if (Character.isLetter(ch) || ch == '_') {
                int end = i;
                while (end < clause.length() && (Character.isLetterOrDigit(clause.charAt(end)) || clause.charAt(end) == '_')) {
                    end++;
                }
                String word = clause.substring(i, end);
                out.append(names.contains(word.toLowerCase(Locale.ROOT)) ? q(word) : word);
                i = end;
            } else {
                out.append(ch);
                i++;
            }
        }
        return out.toString();
    }

    static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** A column default from the model's own annotation, written as an SQL literal. */
    private static String defaultLiteral(Field f, String value) {
        if ((f.getType() == boolean.class || f.getType() == Boolean.class)
                && ("true".equalsIgnoreCase(value.trim()) || "false".equalsIgnoreCase(value.trim()))) {
            return "true".equalsIgnoreCase(value.trim()) ? "1" : "0";
        }
        if (!"text".equals(sqlType(f.getType()))) {
            try {
                Double.parseDouble(value.trim());
                return value.trim();
            } catch (NumberFormatException ignored) {
                // quoted below
            }
        }
        return "'" + value.replace("'", "''") + "'";
    }

    private static String columnDef(Field f, boolean forAlter) {
        StringBuilder b = new StringBuilder(q(f.getName())).append(' ').append(sqlType(f.getType()));
        Column col = f.getAnnotation(Column.class);
        if (col != null) {
            boolean hasDefault = !col.defaultValue().isEmpty();
            if (col.unique() && !forAlter) {
                b.append(" unique");
            }
            if (!col.nullable() && (!forAlter || hasDefault)) {
                b.append(" not null");
            }
            if (hasDefault) {
                b.append(" default ").append(defaultLiteral(f, col.defaultValue()));
            }
        }
        return b.toString();
    }

    private static void createTable(SQLiteDatabase db, Table t) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name))
                .append(" (id integer primary key autoincrement");
        for (Field f : t.columns) {
            sql.append(", ").append(columnDef(f, false));
        }
        for (String fk : t.fkColumns) {
            sql.append(", ").append(q(fk)).append(" integer");
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = existingColumns(db, t.name);
        for (Field f : t.columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + columnDef(f, true));
            }
        }
        for (String fk : t.fkColumns) {
            if (!existing.contains(fk)) {
                db.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + q(fk) + " integer");
            }
        }
        for (Field f : t.lists) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + q(t.listTable(f)) + " (" + q(t.fkName()) + " integer, "
                    + q(f.getName()) + " " + sqlType(elementType(f)) + ")");
        }
        for (Field f : t.columns) {
            Column col = f.getAnnotation(Column.class);
            if (col != null && col.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + q(t.name + "_" + f.getName() + "_index") + " ON "
                        + q(t.name) + " (" + q(f.getName()) + ")");
            }
        }
    }

    private static Set<String> existingColumns(SQLiteDatabase db, String table) {
        Set<String> out = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + q(table) + ")", null)) {
            int idx = c.getColumnIndex("name");
            while (c.moveToNext()) {
                out.add(c.getString(idx).toLowerCase(Locale.ROOT));
            }
        }
        return out;
    }

    private static synchronized void ensureFkColumn(Table child, String fk) {
        if (child.fkColumns.add(fk)) {
            SQLiteDatabase db = getDatabase();
            if (!existingColumns(db, child.name).contains(fk)) {
                db.execSQL("ALTER TABLE " + q(child.name) + " ADD COLUMN " + q(fk) + " integer");
            }
        }
    }

    // ---------------------------------------------------------------- values

    private static Object emptyInstance(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object javaDefault(Class<?> t) {
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == int.class) {
            return 0;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == short.class) {
            return (short) 0;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        return null;
    }

    private static Object get(Field f, Object obj) {
        try {
            return obj == null ? javaDefault(f.getType()) : f.get(obj);
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    private static Object toSql(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Character) {
            return String.valueOf(v);
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        return v;
    }

    /**
     * The values to write. With onlyChanged, only the fields that differ from a new instance of
     * the class, plus the fields named in toDefault (written with the new instance's value).
     */
    private static Map<String, Object> values(Table t, LitePalSupport model, boolean onlyChanged, Collection<String> toDefault) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object empty = onlyChanged ? emptyInstance(t.type) : null;
        for (Field f : t.columns) {
            Object v = get(f, model);
            if (onlyChanged) {
                Object d = get(f, empty);
                if (containsIgnoreCase(toDefault, f.getName())) {
                    v = d;
                } else if (v instanceof byte[] ? Arrays.equals((byte[]) v, (byte[]) d) : Objects.equals(v, d)) {
                    continue;
                }
            }
            out.put(f.getName(), toSql(v));
        }
        for (Field f : t.toOne) {
            Object other = get(f, model);
            if (other instanceof LitePalSupport && ((LitePalSupport) other).isSaved()) {
                out.put(f.getType().getSimpleName().toLowerCase(Locale.ROOT) + "_id", ((LitePalSupport) other).getBaseObjId());
            }
        }
        return out;
    }

    private static boolean containsIgnoreCase(Collection<String> names, String name) {
        if (names != null) {
            for (String n : names) {
                if (n != null && n.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void bind(SQLiteProgram p, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = toSql(args[i]);
            int index = i + 1;
            if (v == null) {
                p.bindNull(index);
            } else if (v instanceof byte[]) {
                p.bindBlob(index, (byte[]) v);
            } else if (v instanceof Float || v instanceof Double) {
                p.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                p.bindLong(index, ((Number) v).longValue());
            } else {
                p.bindString(index, v.toString());
            }
        }
    }

    private static void setId(Table t, LitePalSupport model, long id) {
        model.assignBaseObjId(id);
        if (t.idField != null) {
            try {
                Class<?> ft = t.idField.getType();
                if (ft == int.class || ft == Integer.class) {
                    t.idField.set(model, (int) id);
                } else {
                    t.idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new LitePalSupportException(e.getMessage(), e);
            }
        }
    }

    // ---------------------------------------------------------------- writing

    /** Inserts a new model, or writes all fields of a saved one. */
    public static void save(LitePalSupport model) {
        Table t = table(model.getClass());
        SQLiteDatabase db = getDatabase();
        Map<String, Object> vals = values(t, model, false, null);
        if (model.isSaved()) {
            updateRow(db, t, vals, model.getBaseObjId());
        } else {
            // as LitePal does, a null field is left out of the insert, so its column's default applies
            vals.values().removeIf(Objects::isNull);
            StringBuilder cols = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String c : vals.keySet()) {
                cols.append(cols.length() == 0 ? "" : ", ").append(q(c));
                marks.append(marks.length() == 0 ? "?" : ", ?");
            }
            String sql = vals.isEmpty() ? "INSERT INTO " + q(t.name) + " DEFAULT VALUES"
                    : "INSERT INTO " + q(t.name) + " (" + cols + ") VALUES (" + marks + ")";
            try (SQLiteStatement st = db.compileStatement(sql)) {
                bind(st, vals.values().toArray());
                long id = st.executeInsert();
                if (id == -1) {
                    throw new LitePalSupportException("insert into " + t.name + " failed");
                }
                setId(t, model, id);
            }
        }
        linkChildren(db, t, model);
        for (Field f : t.lists) {
            writeList(db, t, f, model.getBaseObjId(), get(f, model));
        }
    }

    /** Replaces the stored elements of a value collection field of one row. */
    private static void writeList(SQLiteDatabase db, Table t, Field f, long id, Object value) {
        execute(db, "DELETE FROM " + q(t.listTable(f)) + " WHERE " + q(t.fkName()) + " = ?", id);
        if (value instanceof Collection) {
            String sql = "INSERT INTO " + q(t.listTable(f)) + " (" + q(t.fkName()) + ", " + q(f.getName()) + ") VALUES (?, ?)";
            for (Object element : (Collection<?>) value) {
                execute(db, sql, id, element);
            }
        }
    }

    /** Points the saved models of this model's collections at it through their foreign key. */
    private static void linkChildren(SQLiteDatabase db, Table t, LitePalSupport model) {
        for (Field f : t.toMany) {
            Object value = get(f, model);
            if (!(value instanceof Collection)) {
                continue;
            }
            Table child = table(elementModel(f));
            String fk = t.fkName();
            ensureFkColumn(child, fk);
            for (Object o : (Collection<?>) value) {
                if (o instanceof LitePalSupport && ((LitePalSupport) o).isSaved()) {
                    execute(db, "UPDATE " + q(child.name) + " SET " + q(fk) + " = ? WHERE id = ?",
                            model.getBaseObjId(), ((LitePalSupport) o).getBaseObjId());
                }
            }
        }
    }

    private static int updateRow(SQLiteDatabase db, Table t, Map<String, Object> vals, long id) {
        if (vals.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
        boolean first = true;
        for (String c : vals.keySet()) {
            sql.append(first ? "" : ", ").append(q(c)).append(" = ?");
            first = false;
        }
        sql.append(" WHERE id = ?");
        List<Object> args = new ArrayList<>(vals.values());
        args.add(id);
        return execute(db, sql.toString(), args.toArray());
    }

    /** Writes the changed fields (and the ones set to default) into the row with the given id. */
    public static int update(LitePalSupport model, long id, Collection<String> toDefault) {
        Table t = table(model.getClass());
        SQLiteDatabase db = getDatabase();
        int rows = updateRow(db, t, values(t, model, true, toDefault), id);
        if (!t.lists.isEmpty()) {
            Object empty = emptyInstance(t.type);
            for (Field f : t.lists) {
                Object v = get(f, model);
                boolean reset = containsIgnoreCase(toDefault, f.getName());
                if (reset || !Objects.equals(v, get(f, empty))) {
                    writeList(db, t, f, id, reset ? get(f, empty) : v);
                }
            }
        }
        if (rows > 0 && !t.toMany.isEmpty()) {
            long saved = model.getBaseObjId();
            model.assignBaseObjId(id);
            linkChildren(db, t, model);
            model.assignBaseObjId(saved);
        }
        return rows;
    }

    /** Writes the changed fields into every row matching the conditions. */
    public static int updateAll(LitePalSupport model, Collection<String> toDefault, String... conditions) {
        Table t = table(model.getClass());
        SQLiteDatabase db = getDatabase();
        Map<String, Object> vals = values(t, model, true, toDefault);
        if (vals.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
        boolean first = true;
        for (String c : vals.keySet()) {
            sql.append(first ? "" : ", ").append(q(c)).append(" = ?");
            first = false;
        }
        List<Object> args = new ArrayList<>(vals.values());
        if (conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].isEmpty()) {
            sql.append(" WHERE ").append(fixNames(t, conditions[0]));
            args.addAll(Arrays.asList(conditions).subList(1, conditions.length));
        }
        return execute(db, sql.toString(), args.toArray());
    }

    private static int execute(SQLiteDatabase db, String sql, Object... args) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            bind(st, args);
            return st.executeUpdateDelete();
        }
    }

    /** Deletes the rows with these ids and the rows of other tables that point at them. */
    public static int delete(Class<?> type, List<Long> ids) {
        Table t = table(type);
        SQLiteDatabase db = getDatabase();
        int rows = 0;
        String fk = t.fkName();
        List<Table> known = new ArrayList<>();
        for (Class<?> c : mappedClasses()) {
            known.add(table(c));
        }
        synchronized (LitePalEngine.class) {
            for (Table other : tables.values()) {
                if (!known.contains(other)) {
                    known.add(other);
                }
            }
        }
        for (long id : ids) {
            for (Table child : known) {
                if (child != t && child.fkColumns.contains(fk)) {
                    rows += execute(db, "DELETE FROM " + q(child.name) + " WHERE " + q(fk) + " = ?", id);
                }
            }
            for (Field f : t.lists) {
                execute(db, "DELETE FROM " + q(t.listTable(f)) + " WHERE " + q(t.fkName()) + " = ?", id);
            }
            rows += execute(db, "DELETE FROM " + q(t.name) + " WHERE id = ?", id);
        }
        return rows;
    }

    /** The ids of the rows that match the conditions (all rows with none). */
    public static List<Long> ids(Class<?> type, String... conditions) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = query(type, new String[]{"id"}, conditions, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- reading

    /** Runs a SELECT on the class's table; conditions[0] is the WHERE clause, the rest its arguments. */
    public static Cursor query(Class<?> type, String[] columns, String[] conditions, String orderBy, String limit, String offset) {
        Table t = table(type);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : ", ").append(q(columns[i]));
            }
        }
        sql.append(" FROM ").append(q(t.name));
        final Object[] args;
        if (conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            sql.append(" WHERE ").append(fixNames(t, conditions[0]));
            args = Arrays.copyOfRange(conditions, 1, conditions.length, Object[].class);
        } else {
            args = new Object[0];
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(fixNames(t, orderBy));
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(Integer.parseInt(limit.trim()));
            if (offset != null) {
                sql.append(" OFFSET ").append(Integer.parseInt(offset.trim()));
            }
        }
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        };
        return getDatabase().rawQueryWithFactory(factory, sql.toString(), null, t.name);
    }

    public static <T> List<T> find(Class<T> type, String[] columns, String[] conditions, String orderBy, String limit, String offset) {
        Table t = table(type);
        List<T> out = new ArrayList<>();
        try (Cursor c = query(type, columns, conditions, orderBy, limit, offset)) {
            while (c.moveToNext()) {
                out.add(read(t, type, c));
            }
        }
        return out;
    }

    private static void readList(Table t, Field f, Object obj, long id) {
        Class<?> et = elementType(f);
        Collection<Object> out = java.util.Set.class.isAssignableFrom(f.getType())
                ? new java.util.LinkedHashSet<>() : new ArrayList<>();
        String sql = "SELECT " + q(f.getName()) + " FROM " + q(t.listTable(f)) + " WHERE " + q(t.fkName()) + " = ?";
        try (Cursor c = getDatabase().rawQuery(sql, new String[]{String.valueOf(id)})) {
            if (c.getCount() == 0) {
                return;
            }
            while (c.moveToNext()) {
                if (c.isNull(0)) {
                    out.add(null);
                } else if (et == String.class) {
                    out.add(c.getString(0));
                } else if (et == Integer.class) {
                    out.add(c.getInt(0));
                } else if (et == Long.class) {
                    out.add(c.getLong(0));
                } else if (et == Short.class) {
                    out.add(c.getShort(0));
                } else if (et == Byte.class) {
                    out.add((byte) c.getInt(0));
                } else if (et == Boolean.class) {
                    out.add(c.getInt(0) != 0);
                } else if (et == Float.class) {
                    out.add(c.getFloat(0));
                } else if (et == Double.class) {
                    out.add(c.getDouble(0));
                } else if (et == Character.class) {
                    String s = c.getString(0);
                    out.add(s.isEmpty() ? '\0' : s.charAt(0));
                } else if (et == Date.class) {
                    out.add(new Date(c.getLong(0)));
                }
            }
        }
        try {
            if (f.getType().isAssignableFrom(out.getClass())) {
                f.set(obj, out);
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    private static <T> T read(Table t, Class<T> type, Cursor c) {
        Object obj = emptyInstance(type);
        // This stub can only build a model through a constructor without arguments; LitePal also
        // falls back to other constructors, passing default values for their parameters.
        if (obj == null) {
            throw new LitePalSupportException(type.getName() + " needs a constructor without arguments");
        }
        try {
            for (Field f : t.columns) {
                int idx = c.getColumnIndex(f.getName());
                if (idx < 0) {
                    continue;
                }
                Class<?> ft = f.getType();
                if (c.isNull(idx)) {
                    if (!ft.isPrimitive()) {
                        f.set(obj, null);
                    }
                    continue;
                }
                if (ft == int.class || ft == Integer.class) {
                    f.set(obj, c.getInt(idx));
                } else if (ft == long.class || ft == Long.class) {
                    f.set(obj, c.getLong(idx));
                } else if (ft == short.class || ft == Short.class) {
                    f.set(obj, c.getShort(idx));
                } else if (ft == byte.class || ft == Byte.class) {
                    f.set(obj, (byte) c.getInt(idx));
                } else if (ft == boolean.class || ft == Boolean.class) {
                    f.set(obj, c.getInt(idx) != 0);
                } else if (ft == float.class || ft == Float.class) {
                    f.set(obj, c.getFloat(idx));
                } else if (ft == double.class || ft == Double.class) {
                    f.set(obj, c.getDouble(idx));
                } else if (ft == char.class || ft == Character.class) {
                    String s = c.getString(idx);
                    f.set(obj, s.isEmpty() ? '\0' : s.charAt(0));
                } else if (ft == String.class) {
                    f.set(obj, c.getString(idx));
                } else if (ft == Date.class) {
                    f.set(obj, new Date(c.getLong(idx)));
                } else if (ft == byte[].class) {
                    f.set(obj, c.getBlob(idx));
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
        int idIdx = c.getColumnIndex("id");
        if (idIdx >= 0 && obj instanceof LitePalSupport) {
            setId(t, (LitePalSupport) obj, c.getLong(idIdx));
            for (Field f : t.lists) {
                readList(t, f, obj, c.getLong(idIdx));
            }
        }
        return type.cast(obj);
    }
}
