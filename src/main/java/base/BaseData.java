/*
 * Maps rows of a database table onto a subclass's public fields named as the column name prefixed
 * with an underscore, using reflection. Subclasses set Key and Table; loadData reads one row by
 * key into setData, while insert and save build parameterised SQL from the same fields for
 * Drv.execUpdate, with insert taking the key from getMaxKey when autoincrement is false.
 */
package base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import sql.Drv;

public abstract class BaseData {

    protected String Key;
    protected String Table;
    protected boolean autoincrement = true;

/**
 * Columns without a matching field are skipped and SQL NULLs leave the field's current value;
 * wrapper-typed fields are re-read with the matching getter, so an Integer field gets rs.getInt.
 * Only fields declared on the concrete subclass are found.
 */
public void setData(ResultSet rs) throws Exception {


	ResultSetMetaData rsmd = rs.getMetaData();
	

	for (int i=0; i<rsmd.getColumnCount(); i++) { 

	    try {
	    Field field;
	    Object value;

	    field = this.getClass().getDeclaredField(("_" + rsmd.getColumnName(i + 1))); 

	    value = rs.getObject(i + 1);

	    if(field!=null)
	    if(value!=null) {
		if(field.getType().getName().equals("java.lang.Byte"))
		    value=rs.getByte(i + 1);

		if(field.getType().getName().equals("java.lang.Short"))
		    value=rs.getShort(i + 1);

		if(field.getType().getName().equals("java.lang.Integer"))
		    value=rs.getInt(i + 1);

		if(field.getType().getName().equals("java.lang.Long"))
		    value=rs.getLong(i + 1);
		
		if(field.getType().getName().equals("java.lang.Float"))
		    value=rs.getFloat(i + 1);

		if(field.getType().getName().equals("java.lang.Double"))
		    value=rs.getDouble(i + 1);

		if(field.getType().getName().equals("java.lang.Boolean"))
		    value=rs.getBoolean(i + 1);

		field.set(this, value); 
	    }
		  
	} catch (NoSuchFieldException e) {
	} catch(NullPointerException e) {
	}
    }
}

    public void loadData(Object ID) throws Exception {

	ResultSet rs = Drv.Exec("select * from " + Table + " where " + Key + "=" + toSqlLiteral(ID));

	if (rs.next())
	    setData(rs);

	rs.close();
    }

    /**
     * Numbers are written bare and other values quoted with apostrophes doubled, so O'Brien
     * becomes 'O''Brien'.
     */
    private static String toSqlLiteral(Object value) {
	if (value == null)
	    return "null";
	if (value instanceof Number)
	    return value.toString();
	return "'" + value.toString().replace("'", "''") + "'";
    }

    /**
     * Returns one more than the current maximum key, or 1 when the maximum is NULL: a maximum of
     * 41 gives 42.
     */
    public Integer getMaxKey() throws Exception {

	Integer id=null;
	ResultSet rs = Drv.Exec("select max(" + Key + ") as myID from " + Table);

	if (rs.next()) {
	    id=rs.getInt("myID");
	    if(rs.wasNull())
		id=1;
	    else
		++id;
	}

	rs.close();

	
	return id;
    }


    public Integer insert() throws Exception {
	String sql1="";
	String param="";

	Vector<Object> params = new Vector<Object>();

	// Column names, placeholders and params are appended in one loop, so their order stays matched
	// whatever order getDeclaredFields returns.
	for (Field field : this.getClass().getDeclaredFields()) {

	    if (field.getName().startsWith("_")) 
	    if(Modifier.isPublic(field.getModifiers())) {

		// An autoincrement key is left out: with Key ID, the fields _ID, _BankName and _AccountNr
		// give insert T(BankName,AccountNr) values (?,?).
		if(Key.equals(field.getName().substring(1)) && autoincrement) {
		} else {
		Object value=null;

		if(Key.equals(field.getName().substring(1)) && !autoincrement)
		 value=getMaxKey();
		else
		 value=field.get(this); 
		
		if(sql1.length()>0) {
		    sql1+=",";
		    param+=",";
		}

		sql1+=field.getName().substring(1);
		param+="?";

		params.add(value);
	    }
	}
    }

	Integer i=Drv.execUpdate("insert " + Table + "(" + sql1 + ") values (" + param + ")", params, Table, Key);

	
	return i;
    }

    public Object getKeyVal() throws Exception {
	return this.getClass().getDeclaredField("_" + Key).get(this);
    }


    public Integer save() throws Exception {
	String sql1="";
	Vector<Object> params = new Vector<Object>();

	for (Field field : this.getClass().getDeclaredFields()) {

	    if (field.getName().startsWith("_")) {

		if(Modifier.isPublic(field.getModifiers()))
		    if(!Key.equals(field.getName().substring(1))) {

			Object value=field.get(this); 

			if(sql1.length()>0)
			    sql1+=",";

			sql1+=field.getName().substring(1) + "=?";

			params.add(value);
		    }
	    }
	    
	}

	// The key value is added last to match the where-clause placeholder, which follows all the set
	// placeholders.
	Object KeyVal=getKeyVal();
	params.add(KeyVal);
	
	Integer i=Drv.execUpdate("update " + Table + " set " + sql1 + " where " + Key + "=?", params, Table, Key);
	
	return i;
    }

}
