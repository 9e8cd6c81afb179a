/*
 * Holds one JDBC connection to MySQL, opened in the constructor, and writes news records through
 * it one row per insertDB call; close releases that connection, so every insert must come before
 * it.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MysqlConn
{
    
    Connection con=null;
    Statement st=null;
    ResultSet rs=null;
    PreparedStatement preparedStmt=null;
 


    public MysqlConn() throws SQLException
    {
        // Each of the URL, user and password comes from the system properties db.url, db.user and
        // db.password, and falls back to a built-in default only when its property is unset.
        con = DriverManager.getConnection(System.getProperty("db.url","jdbc:mysql://10.161.223.63:13306/trendsway"),System.getProperty("db.user","develop"),System.getProperty("db.password","<DB_PASSWORD>"));
    }
    
    
    /**
     * The seven placeholders are bound in the column order of the query. Errors during prepare or
     * execute are printed, not rethrown, so the caller carries on with the next record.
     */
    public void insertDB(NewsVO VO) throws SQLException{
        
        
        String query =" insert into news (title, categories, publisher,  write_date, update_date, context, img_url) values (?, ?, ?, ?, ?, ?, ?)";

        try{          
            preparedStmt = con.prepareStatement(query);


            preparedStmt.setString(1,VO.getTitle());
            preparedStmt.setString(2, VO.getCategories());
            preparedStmt.setString(3, VO.getPublisher());
            preparedStmt.setString(4, VO.getWrite_date());
            preparedStmt.setString(5, VO.getUpdate_date());
            preparedStmt.setString(6, VO.getContext());
            preparedStmt.setString(7, VO.getImg_url());
             
            preparedStmt.execute() ;      
        }catch(Exception e){e.printStackTrace();}
    }
    
    /**
     * Any failure while closing is printed and swallowed.
     */
    public void close(){
        try{ con.close(); }catch(Exception e){e.printStackTrace();}
    }

}
