import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class job_crawler implements  Job  {
	
	MysqlConn Conn; // DB connector
	
	/**
	 * This is the Quartz entry point. Checked exceptions are printed, and the finally block closes
	 * the connection whether or not the crawl finished.
	 */
	public void execute(JobExecutionContext context) {
		
		try {
			job_crawler_execute();
		} catch (SQLException | IOException | ParseException e) {
			e.printStackTrace();
		} finally {
			// Conn is still null if the crawl failed before the connector was created.
			if (Conn != null) Conn.close(); // 실행마다 연 DB 연결 닫기
		}
		
	
    }
		
	public void job_crawler_execute() throws SQLException, IOException, ParseException {
				
		final String base_url = "http://news.naver.com";         // naver news 링크 주소
				
		int count=0; // 크롤링 및 DB 저장 개수 체크
		Conn = new MysqlConn(); // DB connector 생성
				
		// The date is eight digits, year then month then day, taken in the system default time
		// zone.
		DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
		ZonedDateTime zonedDateTime = ZonedDateTime.now();
		String current_date = dateTimeFormatter.format(zonedDateTime);
						
		Document doc;
		doc = Jsoup.connect("http://news.naver.com/main/ranking/popularDay.nhn?rankingType=popular_day&date="+current_date).get();
				
		Elements newsHeadlines = doc.select("ul.massmedia"); // 네이버 뉴스 카테고리 (정치,연예,경제,포토,스포츠 등등) 항목
		Elements categories = newsHeadlines.select("a[href]"); // 각 카테고리 항목의 서브주소를 담고있는 태그    
		
		List<String> list_categories= new ArrayList<String>();  // 각 카테고리 항목 서브 주소를 담을 리스트 객체
		List<String> list_categories_name= new ArrayList<String>(); // 각 카테고리 명을 담을 리스트 객체
		
		
		// 카테고리별 ( 정치,연예,경제,포토,스포츠 등등 ) url 및 이름을 리스트로 저장
		for (Element temp : categories) {
			list_categories.add(temp.attr("href"));
			list_categories_name.add(temp.text());
		}
		
				
		// The first category link is dropped. Both lists are trimmed together so that index i
		// still pairs a URL with its name. An empty list throws IndexOutOfBoundsException here.
		list_categories.remove(0); // 첫번째 요소 삭제 
		list_categories_name.remove(0); // 첫번째 요소 삭제 
		

		
		// 카테고리내 랭킹순 뉴스 기사를 크롤링 하여 컬럼별로 저장하고 DB에 저장
		for (int i=0; i< list_categories.size();i++) {
			
			System.out.println(list_categories_name.get(i));
			
			// 포토 와 TV 카테고리 제외
			if (!(list_categories_name.get(i).equals("포토") || list_categories_name.get(i).equals("TV"))){ 
				
				// 연예 카테고리는 JSON 페이지에서 별도로 추출
				if(list_categories_name.get(i).equals("연예")) {
														
					String url_link ="http://entertain.naver.com/ranking/page.json?&type=json&date="+current_date;
					URL url = new URL(url_link);
			        InputStreamReader isr = new InputStreamReader(url.openConnection().getInputStream(), "UTF-8");
			        JSONObject object = (JSONObject) JSONValue.parseWithException(isr);
			        
			        JSONArray articles = (JSONArray)object.get("articles");         // 전체 엔터테인먼트 기사정보 담은 객체
			        
			        for (int t = 0; t < articles.size(); t++) {                     
			            JSONObject object_temp = (JSONObject)articles.get(t);       // n번째 엔터테인먼트 기사 JSON 객체
			            // A missing key makes the toString calls below throw NullPointerException.
			            object_temp = (JSONObject)object_temp.get("contentsArticle"); // 필요한 contentsArticle 만 변수에 삽입
			            
			            NewsVO VO = new NewsVO();   // DB 에 저장할  VO 객체 (클래스)
			            
			            // 각각의 JSON 객체 정보를 DB에 저장하기 위해 객체에 저장
			            VO.setCategories(list_categories_name.get(i)); 
			            VO.setTitle(object_temp.get("title").toString());
			            VO.setPublisher(object_temp.get("officeName").toString());
			            VO.setWrite_date(object_temp.get("serviceDateTime").toString());
			            String update_DateTime=object_temp.get("lastEditTime").toString();
			            String service_DateTime=object_temp.get("serviceDateTime").toString();
			            // This joins the date part of serviceDateTime with the time part of
			            // lastEditTime, so "X T1" and "Y T2" give "X T2". Both values must contain
			            // a space.
			            VO.setUpdate_date(service_DateTime.split(" ")[0]+" "+update_DateTime.split(" ")[1]);
			            VO.setContext(object_temp.get("contents").toString());
			            VO.setImg_url(object_temp.get("originImagePath").toString());
			            					           			          
			            Conn.insertDB(VO); // 개별 엔터테인먼트 VO 객체를 DB에 저장
			        }
					
				// 포토와 TV, 연예 제외 기사 데이터 DB에 저장
				}else {
					
					// Category hrefs are relative, so base_url is prefixed.
					doc = Jsoup.connect(base_url+list_categories.get(i)).get();

					Elements ranking_top3 = doc.select("div.ranking_top3"); // 각 카테고리(정치, 경제 등)내의 순위 1~3 위 기사 div 추출      
					Elements ranking_section = doc.select("div.ranking_section");  // 각 카테고리(정치, 경제 등)내의 순위 4~10 위 기사 div 추출        

					// 원본 추출 이미지 개수별 크롤링 하기 위해 개수를 체크하여 불 필요한 텍스트 정보 가져왔던 링크 삭제
					Elements ranking_top3_link = ranking_top3.select("a"); 
					Elements ranking_section_link = ranking_section.select("a");

					if (ranking_top3_link.size() ==6) {
						// Each removal shifts the later indexes, so these calls drop the original
						// links 0, 2 and 4 and keep 1, 3 and 5.
						ranking_top3_link.remove(0);ranking_top3_link.remove(1);ranking_top3_link.remove(2);
					  }else {
						  // With any other count, every link that contains an img is dropped.
						  ranking_top3_link.removeAll(ranking_top3.select("a:has(img)")); // 이미지 없는 기사가 있으면 이미지 링크만 삭제
						  }

					List<String> news_link= new ArrayList<String>(); // 각 섹션( 1~3위 , 4~10위) 의 기사 네이버 뉴스 주소를 담기 위한 리스트 객체

					// 1~3위 까지와 4~10위 까지의 기사에서 url 만 추출하여 리스트에 저장
					for (Element temp : ranking_top3_link) {
						news_link.add(temp.attr("href"));
					}
					for (Element temp : ranking_section_link) {
						news_link.add(temp.attr("href"));
					}

					// 리스트에 저장된 개별 신문사당 수집될 네이버 뉴스 기사 페이지를 웹페이지로 접속하여 데이터 추출   
					for (int j=0; j< news_link.size();j++) {


						// 스포츠 카테고리는 별도의 태그로 데이터 추출 / 스포츠 외 항목은 동일 태그로 각 컬럼별 데이터 추출
						if(list_categories_name.get(i).equals("스포츠")) {

							// Sports article links are used as they are. Other categories prefix
							// base_url.
							doc = Jsoup.connect(news_link.get(j)).get();

							Elements title = doc.select("h4.tit_article"); // 뉴스 기사 제목
							Elements publisher = doc.select("div.logo_cp"); // 뉴스 기사 배포처
							Elements publish_date = doc.select("span.time"); // 게시일, 수정일 article
							Elements body = doc.select("div#naver_news_20080201_div"); // 뉴스 본문내용

							// Removing a elements also removes any images nested in them before
							// img_url is read.
							body.select("a").remove();  //  링크( a 태그) 삭제
							body.select("div.link_news").remove();  //  링크 클래스 ( div 태그) 삭제

							NewsVO VO = new NewsVO();   // DB 에 저장할  VO 객체 (클래스)

							VO.setCategories(list_categories_name.get(i));
							VO.setTitle(title.text());
							VO.setPublisher(publisher.select("img").attr("alt")); // img 태크의 alt 속성 추출

							// A page with no span.time throws IndexOutOfBoundsException, and this
							// ends the whole run.
							VO.setWrite_date(publish_date.get(0).text());
							VO.setImg_url(body.select("img").attr("src"));

							// 수정일 까지 있는 뉴스 기사의 경우
							if(publish_date.size()>1){
								// When only one time is present, update_date stays unset.
								VO.setUpdate_date(publish_date.get(1).text());
							}

							VO.setContext(body.toString());
							Conn.insertDB(VO); // 개별 뉴스 VO 객체를 DB에 저장

						}else { 
							// 스포츠, 연예 카테고리 제외한 다른 카테고리 전처리
							doc = Jsoup.connect(base_url+news_link.get(j)).get();

							Elements title = doc.select("h3#articleTitle"); // 뉴스 기사 제목
							Elements publisher = doc.select("div.press_logo"); // 뉴스 기사 배포처
							Elements publish_date = doc.select("span.t11"); // 게시일, 수정일 article
							Elements body = doc.select("div#articleBodyContents"); // 뉴스 본문내용

							body.select("a").remove();  //  링크( a 태그) 삭제

							NewsVO VO = new NewsVO();   // DB 에 저장할  VO 객체 (클래스)

							VO.setCategories(list_categories_name.get(i));
							VO.setTitle(title.text());
							VO.setPublisher(publisher.select("img").attr("title")); // img 태크의 title 속성 추출

							VO.setWrite_date(publish_date.get(0).text());
							VO.setImg_url(body.select("img").attr("src"));

							// 수정일 까지 있는 뉴스 기사의 경우
							if(publish_date.size()>1){
								VO.setUpdate_date(publish_date.get(1).text());
							}
							VO.setContext(body.toString());
							Conn.insertDB(VO); // 개별 뉴스 VO 객체를 DB에 저장
						}
						// This counts only non-entertainment articles. It still counts an article
						// whose insert failed, because insertDB swallows its errors.
						count=count+1;
					}
				}
			}
		}
		
		System.out.println("result count : "+count);
		
	}

}  // 클래스 끝
