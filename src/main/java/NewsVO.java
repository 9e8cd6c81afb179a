/**
 * Mutable holder for one news article's title, category, publisher, two dates, body and image
 * address, each a String left null until its setter runs.
 */
public class NewsVO
{
    private String title;
    private String categories;
    private String publisher;
    /**
     * Dates stay plain text with no parsing or check, so any format a setter receives comes back
     * unchanged from its getter.
     */
    private String write_date;
    private String update_date;
    /**
     * Holds the article body; nothing limits its length or content.
     */
    private String context;
    private String img_url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getCategories() { return categories; }
    public void setCategories(String categories) { this.categories = categories; }

    public String getPublisher() { return publisher; }
    public void setPublisher(String publisher) { this.publisher = publisher; }

    public String getWrite_date() { return write_date; }
    public void setWrite_date(String write_date) { this.write_date = write_date; }

    public String getUpdate_date() { return update_date; }
    public void setUpdate_date(String update_date) { this.update_date = update_date; }

    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }

    public String getImg_url() { return img_url; }
    public void setImg_url(String img_url) { this.img_url = img_url; }
}
