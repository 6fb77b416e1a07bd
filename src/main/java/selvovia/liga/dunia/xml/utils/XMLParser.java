/*
 * Turns an RSS document into FeedsObj entries, one per item element, using Jsoup's XML parser;
 * htmlToText then strips markup from each text field.
 */
package selvovia.liga.dunia.xml.utils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import selvovia.liga.dunia.objects.FeedsObj;

public class XMLParser {

	@SuppressWarnings("unused")
	private static final String TAG = "XMLParser";

	/**
	 * parser xml of rss,
	 * @param html entire xml document
	 * @return a list of news (title, image, link, publish date)
	 */
	public static ArrayList<FeedsObj> parserNews(String html) {
		ArrayList<FeedsObj> arrNews = new ArrayList<FeedsObj>();

		try {
			Document doc = Jsoup.parse(html, "", Parser.xmlParser());
			Elements elements = doc.select("item");
			String img = "";

			for (Element e : elements) {

				FeedsObj news;

				// Each item is re-parsed on its own, so the title, pubDate and link lookups see
				// only that item; a missing tag yields an empty string.
				Document itemDoc = Jsoup.parse(e.toString(), "", Parser.xmlParser());
				Element element = itemDoc.select("title").first();
				String title = element == null ? "" : htmlToText(element.text());
				element = itemDoc.select("pubDate").first();
				String pubDate = element == null ? "" : htmlToText(element.text());
				element = itemDoc.select("link").first();
				String link = element == null ? "" : htmlToText(element.text());
				img = "";

				// For an item without an enclosure, element is null, so the attr call throws and
				// img stays empty.
				try {
					element = itemDoc.select("enclosure").first();
					img = element.attr("url");
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}

				news = new FeedsObj(title, img, link, pubDate);
				arrNews.add(news);
			}

		} catch (NullPointerException ex) {
			// Any other null failure ends the loop early, and the items collected so far are
			// returned.
			ex.printStackTrace();
		}

		return arrNews;
	}

	/**
	 * convert html to text
	 * @param html html source
	 * @return string contain html text
	 */
	public static String htmlToText(String html) {
		return Jsoup.parse(html).text();
	}

}
