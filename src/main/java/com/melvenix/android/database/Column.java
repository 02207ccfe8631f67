/*
 * Describes one table column as a name, an SQL type, an optional constraint and optional free
 * text. SqlTable reads these back when it builds CREATE TABLE and ALTER TABLE statements.
 */
package com.melvenix.android.database;

public class Column {
    private String        name;
    private String        extra;
    private ColumnConstraint         constraint;
    private ColumnType               type;

    /**
     * extra stays null with this constructor, so createTable writes nothing after the constraint.
     */
    public Column(String name, ColumnConstraint constraint, ColumnType type) {
        this.name = name;
        this.constraint = constraint;
        this.type = type;
    }
    
    public Column(String name, ColumnConstraint constraint, ColumnType type, String extra) {
        this.name = name;
        this.constraint = constraint;
        this.type = type;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public ColumnConstraint getConstraint() {
        return constraint;
    }

    public ColumnType getType() {
        return type;
    }
    
    public String getExtra() {
        return extra;
    }

    /**
     * toString returns the SQL keyword text, so FOREIGN_KEY yields "FOREIGN KEY", and createTable
     * appends that text after the type.
     */
    public enum ColumnConstraint {
        UNIQUE("UNIQUE"),
        NOT("NOT"),
        NULL("NULL"),
        CHECK("CHECK"),
        FOREIGN_KEY("FOREIGN KEY"),
        PRIMARY_KEY("PRIMARY KEY");
        
        private String value;
        
        private ColumnConstraint(String value) {
            this.value = value;
        }
        
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The constant names are SQLite storage classes and are written into SQL verbatim through
     * name() or toString().
     */
    public enum ColumnType {
        NULL, INTEGER, REAL, TEXT, BLOB
    }
}
