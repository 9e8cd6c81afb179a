/*
 * Runs job_crawler against a local NaverSite server, used as its HTTP proxy, and a local MySQL
 * database, then checks the news table. The first run must store each category's ranking with
 * cleaned bodies; the second, with no pages to serve, must still close its connection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class job_crawlerTest {

	@Test
	public void crawl_stores_each_article_of_the_ranking() throws Exception {
		// Port 0 lets the system pick a free port, read back below for the proxy setting.
		HttpServer site = NaverSite.start("stubs/naver", 0);
		// Routing plain HTTP through this proxy makes the server answer from the file for each
		// request's host and path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		System.setProperty("db.url", "jdbc:mysql://127.0.0.1:3306/trendsway");
		System.setProperty("db.user", "root");
		System.setProperty("db.password", "");

		// allowMultiQueries lets the whole schema script run in one execute call.
		try (Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?allowMultiQueries=true", "root", "")) {
			con.createStatement().execute(Files.readString(Paths.get("schema.sql")));
			// Emptying the table keeps the per-category counts to this run only.
			con.createStatement().execute("delete from news");

			job_crawler job = new job_crawler();
			// The job runs directly with a null context rather than through Quartz.
			job.execute(null);
			site.stop(0);
			assertTrue(job.Conn.con.isClosed()); // 실행마다 연 DB 연결은 닫힌다

			Map<String, Integer> count = new HashMap<String, Integer>();
			ResultSet rs = con.createStatement().executeQuery("select categories, count(*) from news group by categories");
			while (rs.next()) {
				count.put(rs.getString(1), rs.getInt(2));
			}
			assertEquals(Map.of("정치", 4, "스포츠", 4, "연예", 2), count); // 종합(첫번째 링크), 포토, TV 없음, 스포츠 1~3위는 이미지 1개

			// Expected values follow the column order publisher, write_date, update_date, img_url,
			// and each section's date format is matched exactly.
			String body = assertRow(con, "여야 대표 회동", "한겨레", "2026-12-11 오전 9:02", "2026-12-11 오후 1:02", "http://imgnews.naver.net/politics2.jpg");
			assertTrue(body.contains("여야 대표 회동 본문입니다.") && body.contains("<img"));
			assertFalse(body.contains("<a") || body.contains("관련기사"));
			// A null here expects SQL NULL, since getString returns null for it.
			assertRow(con, "국회 예산안 통과", "연합뉴스", "2026-12-11 오전 9:01", null, "http://imgnews.naver.net/politics1.jpg");

			body = assertRow(con, "프로야구 FA 계약", "OSEN", "2026.12.11. 오전 8:02", "2026.12.11. 오후 2:02", "http://imgnews.naver.net/sports2.jpg");
			assertTrue(body.contains("프로야구 FA 계약 본문입니다.") && body.contains("<img"));
			assertFalse(body.contains("<a") || body.contains("link_news") || body.contains("관련뉴스"));

			body = assertRow(con, "배우 김하늘 새 드라마 출연", "스포츠서울", "2026-12-11 07:30:00", "2026-12-11 11:45:00", "http://imgnews.naver.net/entertain1.jpg");
			// The entertainment body must equal this single paragraph exactly.
			assertEquals("<p>새 드라마 소식입니다.</p>", body);

			site = NaverSite.start("stubs", 0); // 페이지가 없어 실패하는 실행
			// Only the port changes; the proxy host stays the loopback address.
			System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
			job = new job_crawler();
			job.execute(null);
			site.stop(0);
			assertTrue(job.Conn.con.isClosed());
		}
	}

	// 제목으로 찾은 행의 배포처, 게시일, 수정일, 이미지를 확인하고 본문을 돌려준다
	private static String assertRow(Connection con, String title, String... expected) throws Exception {
		// The first four columns line up with the expected values in order, and the body sits in
		// column five.
		PreparedStatement ps = con.prepareStatement("select publisher, write_date, update_date, img_url, context from news where title = ?");
		ps.setString(1, title);
		ResultSet rs = ps.executeQuery();
		// Using the title as the message names the article whose row is missing.
		assertTrue(title, rs.next());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], rs.getString(i + 1));
		}
		// When several rows share a title, only the first returned is checked and its body
		// returned.
		return rs.getString(5);
	}
}
