/*
 * Builds an ordered list of sample page sections, with one or more sections per banner layout, and
 * returns it from one static method. Each section starts from TestDataHelper.makeMeta, which
 * returns an ItemBaseBean. Its data list is then filled in one of two ways: the "OBJECT" calls add
 * one container bean that holds a nested list, and the "ARRAY" calls add several sibling beans
 * directly. From the third layout on, a c_tit_txt heading item carrying the layout id as text
 * comes first, and every layout group ends with TestDataHelper.addDivider. Titles, image URLs and
 * links come from TestDataHelper, and a few fields hold fixed literals. getTestData keeps no
 * fields, so each call builds a new list and new beans.
 */
package app.banner.testdata;

import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.unit.bean.bnr.c_bnr_2row_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_3row_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_4row_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_band_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_brnd_ctg_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_content_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_cpn_per_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_cpn_val_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_gift_1_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_gift_2_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_lbook_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_lnk_4row_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_lnk_shop_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_main_rol_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_spdp_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_spdp_rol_bean;
import com.fenretec.common.unit.bean.bnr.c_bnr_sub_rol_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_card_prom_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_evnt_prg_1_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_evnt_prg_2_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_1_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_2_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_lnk_pgm_bean;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_assoc_swp_bean;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_gdas_bean;
import com.fenretec.common.unit.bean.tit.c_tit_txt_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, and its only member is the static builder below, so callers never need an
 * instance.
 */
public class BannerTestData {

	/**
	 * Returns the sections in the order they are appended: two untitled layouts, then
	 * heading-plus-layout groups, ending with the program-link layout. A heading is its own item
	 * placed right before its layout, with no divider between them. To move a block, move its
	 * heading, content and closing addDivider call together.
	 */
	public static List<ItemBaseBean> getTestData() {

		// The insertion order of this list is the order of the returned sections, dividers
		// included.
		List<ItemBaseBean> items = new ArrayList<>();
		// Reassigned for every section. Each filled bean must reach items.add before the next
		// makeMeta call replaces this reference, or that section is lost.
		ItemBaseBean itemBaseBean;

		// p_c_bnr_assoc_swp 연관 기획전 스와이프
		itemBaseBean = TestDataHelper.makeMeta("p_c_bnr_assoc_swp", "1", "p_c_bnr_assoc_swp", "OBJECT");
		// One container bean for an OBJECT section. Its own list gets three swipe entries, and the
		// bean is then the only element of the meta item's data.
		p_c_bnr_assoc_swp_bean p_c_bnr_assoc_swp_bean = new p_c_bnr_assoc_swp_bean();
		p_c_bnr_assoc_swp_bean.txtBnrTit = "연관 기획전 스와이프";
		// Assigned here before the loop, so the adds below do not depend on how the bean sets up
		// list on construction.
		p_c_bnr_assoc_swp_bean.list = new ArrayList<>();
		for (int i1 = 0; i1 < 3; i1++) {
			// Each entry is the nested list type declared inside p_c_bnr_assoc_swp_bean, and gets
			// its own image URL, two text lines and a link.
			p_c_bnr_assoc_swp_bean.list sub_item = new p_c_bnr_assoc_swp_bean.list();
			sub_item.bannerImgUrl = TestDataHelper.makeImageUrl("p_c_bnr_assoc_swp");
			sub_item.bannerTxt = TestDataHelper.makeTitle();
			sub_item.bannerTxt1 = TestDataHelper.makeTitle();
			sub_item.linkUrl = TestDataHelper.getLinkUrl();
			p_c_bnr_assoc_swp_bean.list.add(sub_item);
		}
		itemBaseBean.data.add(p_c_bnr_assoc_swp_bean);
		items.add(itemBaseBean);
		// A divider closes each layout group; this first group has no heading item before it.
		TestDataHelper.addDivider(items);

		// p_c_bnr_gdas 상품평 후기형
		itemBaseBean = TestDataHelper.makeMeta("p_c_bnr_gdas", "1", "p_c_bnr_gdas", "OBJECT");
		// Review-style layout with three entries, each holding an image, a text line and a userId.
		// userId is also filled by makeTitle, so the sample user ids are ordinary title strings.
		p_c_bnr_gdas_bean gdas_bnr_bean = new p_c_bnr_gdas_bean();
		gdas_bnr_bean.list = new ArrayList<>();
		for(int i=0; i<3; i++){
			p_c_bnr_gdas_bean.list gdas_bnr_item = new p_c_bnr_gdas_bean.list();
			gdas_bnr_item.ImgUrl = TestDataHelper.makeImageUrl("p_c_bnr_gdas");
			gdas_bnr_item.txt = TestDataHelper.makeTitle();
			gdas_bnr_item.userId = TestDataHelper.makeTitle();
			gdas_bnr_bean.list.add(gdas_bnr_item);
		}
		itemBaseBean.data.add(gdas_bnr_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		// Heading item for the next layout. Its text is the layout id itself, and the same pattern
		// repeats before every later layout.
		c_tit_txt_bean titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_main";
		itemBaseBean.data.add(titBean);
		// No divider follows a heading, so it sits directly above the layout it names.
		items.add(itemBaseBean);

		// c_bnr_main 메인 카테고리 단일
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_main", "1", "c_bnr_main", "ARRAY");
		// ARRAY section: three common_banner_bean objects go straight into data rather than into a
		// container, so data ends with three elements.
		for(int i=0; i<3; i++){
			common_banner_bean bean =  new common_banner_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_main");
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.linkUrl = TestDataHelper.getLinkUrl();
			itemBaseBean.data.add(bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		// A new c_tit_txt_bean is made for each heading. If the earlier instance were reused and
		// its txtBnrTit changed, every heading item holding it would show the last text.
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_main_rol";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_main_rol 메인 카테고리 롤링형
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_main_rol", "1", "c_bnr_main_rol", "OBJECT");
		// Ten banners go into main_rol_bean.list. This field is not assigned here, so it must
		// already be non-null after construction or add throws NullPointerException.
		c_bnr_main_rol_bean main_rol_bean = new c_bnr_main_rol_bean();
		for(int i=0; i<10; i++){
			common_banner_bean bean =  new common_banner_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_main_rol");
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.linkUrl = TestDataHelper.getLinkUrl();
			main_rol_bean.list.add(bean);
		}
		itemBaseBean.data.add(main_rol_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_main_rol_effect";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_main_rol_effect 메인 카테고리 롤링형
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_main_rol_effect", "1", "c_bnr_main_rol_effect", "OBJECT");
		// Same bean class as the previous rolling section, but a new instance under the id
		// c_bnr_main_rol_effect. Reusing the old one would leave both items sharing one list of
		// twenty entries.
		main_rol_bean = new c_bnr_main_rol_bean();
		for(int i=0; i<10; i++){
			common_banner_bean bean =  new common_banner_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_main_rol_effect");
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.linkUrl = TestDataHelper.getLinkUrl();
			main_rol_bean.list.add(bean);
		}
		itemBaseBean.data.add(main_rol_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_sub";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_sub 서브 배너
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_sub", "1", "c_bnr_sub", "ARRAY");
		// ARRAY section like c_bnr_main: three sub banners, each with image, title, text and link,
		// added directly to data.
		for(int i=0; i<3; i++){
			common_banner_bean bean =  new common_banner_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_sub");
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.linkUrl = TestDataHelper.getLinkUrl();
			itemBaseBean.data.add(bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_sub_rol";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_sub_rol 서브 롤링형
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_sub_rol", "1", "c_bnr_sub_rol", "OBJECT");
		// Ten banners go into sub_rol_bean.list, which again must exist after construction because
		// it is not assigned here.
		c_bnr_sub_rol_bean sub_rol_bean = new c_bnr_sub_rol_bean();
		for(int i=0; i<10; i++){
			common_banner_bean bean =  new common_banner_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_sub_rol");
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.linkUrl = TestDataHelper.getLinkUrl();
			sub_rol_bean.list.add(bean);
		}
		itemBaseBean.data.add(sub_rol_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_2row";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_2row 2열형 배너
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_2row", "2", "c_bnr_2row", "ARRAY");
		// The second makeMeta argument is "2" and exactly two c_bnr_2row_bean objects are added.
		// Each has only an image URL and a link, with no title or text.
		for(int i=0; i<2; i++){
			c_bnr_2row_bean bean =  new c_bnr_2row_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_2row");
			bean.linkUrl = TestDataHelper.getLinkUrl();
			itemBaseBean.data.add(bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_3row";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_3row 3열형 배너
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_3row", "3", "c_bnr_3row", "ARRAY");
		// Same shape with "3" and three beans. The 4-row layout below instead passes "1" and uses
		// an OBJECT container of four.
		for(int i=0; i<3; i++){
			c_bnr_3row_bean bean =  new c_bnr_3row_bean();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_3row");
			bean.linkUrl = TestDataHelper.getLinkUrl();
			itemBaseBean.data.add(bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_4row";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_4row
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_4row", "1", "c_bnr_4row", "OBJECT");
		c_bnr_4row_bean bnr_4row_bean = new c_bnr_4row_bean();
		// The list is assigned explicitly, then gets four banners with title, text, image and
		// link.
		bnr_4row_bean.list = new ArrayList<>();
		for(int i=0; i<4; i++) {
			common_banner_bean bean = new common_banner_bean();
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_4row");
			bean.linkUrl = TestDataHelper.getLinkUrl();
			bnr_4row_bean.list.add(bean);
		}
		itemBaseBean.data.add(bnr_4row_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_band";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_band 띠배너
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_band", "1", "c_bnr_band", "OBJECT");
		// Two band items in a row, sharing one divider. The first sets bannerTxt and the second
		// leaves it unset, giving a text sample and an image-only sample.
		c_bnr_band_bean band_banner = new c_bnr_band_bean();
		band_banner.bannerTxt = TestDataHelper.makeTitle();
		band_banner.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_band");
		band_banner.linkUrl = TestDataHelper.getLinkUrl();
		itemBaseBean.data.add(band_banner);
		items.add(itemBaseBean);
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_band", "1", "c_bnr_band", "OBJECT");
		band_banner = new c_bnr_band_bean();
		band_banner.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_band");
		band_banner.linkUrl = TestDataHelper.getLinkUrl();
		itemBaseBean.data.add(band_banner);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_brnd_ctg";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_brnd_ctg 브랜드 카테고리
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_brnd_ctg", "1", "c_bnr_brnd_ctg", "ARRAY");
		// Five category beans, each with the same ctgNm and ten brand entries, give 5 × 10 = 50
		// common_banner_bean objects under one ARRAY item. brandList is not assigned here and must
		// exist after construction.
		for(int i=0; i<5; i++) {
			c_bnr_brnd_ctg_bean brnd_ctg_bnr_bean = new c_bnr_brnd_ctg_bean();
			brnd_ctg_bnr_bean.ctgNm = "부담없이 입기 편한 데일리룩";
			for(int j=0; j<10; j++) {
				common_banner_bean bean = new common_banner_bean();
				bean.bannerTit = TestDataHelper.makeTitle();
				bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_brnd_ctg");
				bean.linkUrl = TestDataHelper.getLinkUrl();
				brnd_ctg_bnr_bean.brandList.add(bean);
			}
			itemBaseBean.data.add(brnd_ctg_bnr_bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_content";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_content 콘텐츠형
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_content", "1", "c_bnr_content", "OBJECT");
		// Filled from fixed literals rather than TestDataHelper, apart from the image and link.
		// bannerTxt has an embedded \n line break, and viewCnt is a string already formatted with
		// a thousands separator.
		c_bnr_content_bean bnr_content_bean = new c_bnr_content_bean();
		bnr_content_bean.bannerTxt = "1906년, 작은 만년필 제조공장으로 시작한 몽블랑\n몽블랑이 추구하는 가치는 ‘시대를 초월해 평생 옆에 둘 수 있는 제품을 만드는 것’";
		bnr_content_bean.bannerTit = "MONTBLANC";
		bnr_content_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_content");
		bnr_content_bean.linkUrl = TestDataHelper.getLinkUrl();
		bnr_content_bean.viewCnt = "12,337";
		itemBaseBean.data.add(bnr_content_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_cpn";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_cpn
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_cpn"+"_per", "1", "c_bnr_cpn", "OBJECT");
		// The coupon layout has two variants. The meta id gets a "_per" or "_val" suffix, while
		// the third makeMeta argument stays "c_bnr_cpn" for both.
		c_bnr_cpn_per_bean c_bnr_cpn_per_bean = new c_bnr_cpn_per_bean();
		// Kept as text: cpnPer is "99" and cpnVal below is the preformatted "10,000".
		c_bnr_cpn_per_bean.cpnPer = "99";
		c_bnr_cpn_per_bean.cpnNm = TestDataHelper.makeTitle();
		c_bnr_cpn_per_bean.cpnDnUrl = TestDataHelper.getLinkUrl();
		itemBaseBean.data.add(c_bnr_cpn_per_bean);
		items.add(itemBaseBean);
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_cpn"+"_val", "1", "c_bnr_cpn", "OBJECT");
		c_bnr_cpn_val_bean c_bnr_cpn_val_bean = new c_bnr_cpn_val_bean();
		c_bnr_cpn_val_bean.cpnVal = "10,000";
		c_bnr_cpn_val_bean.cpnNm = TestDataHelper.makeTitle();
		c_bnr_cpn_val_bean.cpnDnUrl = TestDataHelper.getLinkUrl();
		itemBaseBean.data.add(c_bnr_cpn_val_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_gift";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_gift(구매사은품1)
		// c_bnr_gift(구매사은품2)
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_gift"+"_1", "1", "c_bnr_gift", "OBJECT");
		// Gift variant 1 is an OBJECT container with a title and five text-only entries. Its list
		// is used without being assigned here.
		c_bnr_gift_1_bean c_bnr_gift_1_bean = new c_bnr_gift_1_bean();
		c_bnr_gift_1_bean.title = "구매 상품별 사은품 증정";
		for(int i=0; i<5; i++) {
			common_banner_bean common_banner_bean = new common_banner_bean();
			// Each entry is the title text followed by a space and the loop index, so the five
			// read "… 0" through "… 4".
			common_banner_bean.bannerTxt = "구매 상품별 사은품 증정"+" "+i;
			c_bnr_gift_1_bean.list.add(common_banner_bean);
		}
		itemBaseBean.data.add(c_bnr_gift_1_bean);
		items.add(itemBaseBean);

		// Gift variant 2 is an ARRAY of three image-only beans under id c_bnr_gift_2. Both gift
		// items pass "c_bnr_gift" as the third argument and share the one divider below.
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_gift"+"_2", "1", "c_bnr_gift", "ARRAY");
		for(int i=0; i<3; i++) {
			c_bnr_gift_2_bean c_bnr_gift_2_bean = new c_bnr_gift_2_bean();
			c_bnr_gift_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_gift"+"_2");
			itemBaseBean.data.add(c_bnr_gift_2_bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_lbook";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_lbook
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_lbook", "1", "c_bnr_lbook", "OBJECT");
		// Ten lookbook entries with text, title, image and link go into a list that is not
		// assigned here.
		c_bnr_lbook_bean c_bnr_lbook_bean = new c_bnr_lbook_bean();
		for(int i=0; i<10; i++) {
			common_banner_bean common_banner_bean = new common_banner_bean();
			common_banner_bean.bannerTxt = TestDataHelper.makeTitle();
			common_banner_bean.bannerTit = TestDataHelper.makeTitle();
			common_banner_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_lbook");
			common_banner_bean.linkUrl = TestDataHelper.getLinkUrl();
			c_bnr_lbook_bean.list.add(common_banner_bean);
		}
		itemBaseBean.data.add(c_bnr_lbook_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_lnk_4row";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_lnk_4row
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_lnk_4row", "4", "c_bnr_lnk_4row", "ARRAY");
		// Beans are collected in a local list and moved into data with addAll, which ends the same
		// as adding each bean directly.
		List<common_banner_bean> lnk_4row_list = new ArrayList<>();
		// Eight entries are built, while the second makeMeta argument is "4".
		for(int i=0; i<8; i++) {
			// The variable is typed common_banner_bean but holds a c_bnr_lnk_4row_bean. This
			// compiles only because that class is a subclass of common_banner_bean, and only
			// base-type fields are set.
			common_banner_bean bean = new c_bnr_lnk_4row_bean();
			bean.bannerTxt = TestDataHelper.makeTitle();
			bean.bannerTit = TestDataHelper.makeTitle();
			bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_lnk_4row");
			bean.linkUrl = TestDataHelper.getLinkUrl();
			lnk_4row_list.add(bean);
		}
		itemBaseBean.data.addAll(lnk_4row_list);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_lnk_shop";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_lnk_shop
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_lnk_shop", "1", "c_bnr_lnk_shop", "OBJECT");
		c_bnr_lnk_shop_bean c_bnr_lnk_shop_bean = new c_bnr_lnk_shop_bean();
		// The list is assigned here and gets ten entries with text, image and link but no title.
		c_bnr_lnk_shop_bean.list = new ArrayList<>();
		for(int i=0; i<10; i++) {
			common_banner_bean common_banner_bean = new common_banner_bean();
			common_banner_bean.bannerTxt = TestDataHelper.makeTitle();
			common_banner_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_lnk_shop");
			common_banner_bean.linkUrl = TestDataHelper.getLinkUrl();
			c_bnr_lnk_shop_bean.list.add(common_banner_bean);
		}
		itemBaseBean.data.add(c_bnr_lnk_shop_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_spdp";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_spdp
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_spdp", "1", "c_bnr_spdp", "ARRAY");
		// ARRAY section: three c_bnr_spdp_bean objects, each with text, title, image and link,
		// added directly to data.
		for(int i=0; i<3; i++) {
			c_bnr_spdp_bean bnr_spdp_bean = new c_bnr_spdp_bean();
			bnr_spdp_bean.bannerTxt = TestDataHelper.makeTitle();
			bnr_spdp_bean.bannerTit = TestDataHelper.makeTitle();
			bnr_spdp_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_spdp");
			bnr_spdp_bean.linkUrl = TestDataHelper.getLinkUrl();
			itemBaseBean.data.add(bnr_spdp_bean);
		}
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "c_bnr_spdp_rol";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// c_bnr_spdp_rol 롤링
		itemBaseBean = TestDataHelper.makeMeta("c_bnr_spdp_rol", "1", "c_bnr_spdp_rol", "OBJECT");
		// The container carries its own header image, link, title and text. Its list then gets
		// three items of the nested spdp_rol_item_bean type.
		c_bnr_spdp_rol_bean c_bnr_spdp_rol_bean = new c_bnr_spdp_rol_bean();
		c_bnr_spdp_rol_bean.bannerImgUrl = TestDataHelper.makeImageUrl("c_bnr_spdp_rol");
		c_bnr_spdp_rol_bean.linkUrl = TestDataHelper.getLinkUrl();
		c_bnr_spdp_rol_bean.bannerTit = "이른 봄을 준비할 때";
		c_bnr_spdp_rol_bean.bannerTxt = "Tradition & Innovation 전통적인 방식으로 가죽을 염색하고 손작업으로 핸들을 하나씩 만들어내는 고집스러운";
		for(int i=0; i < 3; i++) {
			c_bnr_spdp_rol_bean.spdp_rol_item_bean c_bnr_spdp_rol_item_bean = new c_bnr_spdp_rol_bean.spdp_rol_item_bean();
			// Titles are a fixed phrase plus the index, giving three distinct titles numbered 0 to
			// 2.
			c_bnr_spdp_rol_item_bean.spdpTit = "올 봄엔 이 컬러를 주목하세요 "+ i;
			c_bnr_spdp_rol_item_bean.spdpImgUrl = TestDataHelper.makeImageUrl("c_bnr_spdp_rol");
			c_bnr_spdp_rol_item_bean.linkUrl = TestDataHelper.getLinkUrl();
			c_bnr_spdp_rol_bean.list.add(c_bnr_spdp_rol_item_bean);
		}
		itemBaseBean.data.add(c_bnr_spdp_rol_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "f_bnr_card_prom";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// f_bnr_card_prom 카드 프로모션
		itemBaseBean = TestDataHelper.makeMeta("f_bnr_card_prom", "1", "f_bnr_card_prom", "OBJECT");
		f_bnr_card_prom_bean f_bnr_card_prom_bean = new f_bnr_card_prom_bean();
		// Two card promotion items: the first loop runs once (i = 0 only) and the second twice.
		// This gives a one-card sample and a two-card sample before the divider.
		f_bnr_card_prom_bean.list = new ArrayList<>();
		for(int i=0; i<1; i++) {
			f_bnr_card_prom_bean.card_prom_bean  card_prom_bean = new f_bnr_card_prom_bean.card_prom_bean();
			card_prom_bean.cardNm = TestDataHelper.makeTitle();
			card_prom_bean.cardFvr = TestDataHelper.makeTitle();
			card_prom_bean.cardPromCond = TestDataHelper.makeTitle();
			card_prom_bean.cardImgUrl = TestDataHelper.makeImageUrl("f_bnr_card_prom");
			card_prom_bean.linkUrl = TestDataHelper.getLinkUrl();
			f_bnr_card_prom_bean.list.add(card_prom_bean);
		}
		itemBaseBean.data.add(f_bnr_card_prom_bean);
		items.add(itemBaseBean);
		itemBaseBean = TestDataHelper.makeMeta("f_bnr_card_prom", "1", "f_bnr_card_prom", "OBJECT");
		f_bnr_card_prom_bean = new f_bnr_card_prom_bean();
		f_bnr_card_prom_bean.list = new ArrayList<>();
		for(int i=0; i<2; i++) {
			f_bnr_card_prom_bean.card_prom_bean  card_prom_bean = new f_bnr_card_prom_bean.card_prom_bean();
			card_prom_bean.cardNm = TestDataHelper.makeTitle();
			card_prom_bean.cardFvr = TestDataHelper.makeTitle();
			card_prom_bean.cardPromCond = TestDataHelper.makeTitle();
			card_prom_bean.cardImgUrl = TestDataHelper.makeImageUrl("f_bnr_card_prom");
			card_prom_bean.linkUrl = TestDataHelper.getLinkUrl();
			f_bnr_card_prom_bean.list.add(card_prom_bean);
		}
		itemBaseBean.data.add(f_bnr_card_prom_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		// The heading text is "f_bnr_evnt_prg_2", while the items below use the ids
		// f_bnr_evnt_prg_1 and f_bnr_evnt_prg_2.
		titBean.txtBnrTit = "f_bnr_evnt_prg_2";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// f_bnr_evnt_prg
		itemBaseBean = TestDataHelper.makeMeta("f_bnr_evnt_prg"+"_1", "1", "f_bnr_evnt_prg", "OBJECT");
		// Category strip with five entries whose ctgNo runs from "ctgNo0" to "ctgNo4". These match
		// the ctgNo values of the five ARRAY groups that follow. Its list is used without being
		// assigned here.
		f_bnr_evnt_prg_1_bean f_bnr_evnt_prg_1_bean = new f_bnr_evnt_prg_1_bean();
		for(int i=0; i<5; i++){
			f_bnr_evnt_prg_1_bean.f_bnr_evnt_prg_1_list li_item = new f_bnr_evnt_prg_1_bean.f_bnr_evnt_prg_1_list();
			li_item.ctgNo = "ctgNo"+i;
			// Picks a label by index. Because i only runs from 0 to 4, the default branch is never
			// taken and every entry gets a label.
			switch (i) {
				case 0:
					li_item.ctgTxt = "혜택";
					break;
				case 1:
					li_item.ctgTxt = "TV쇼핑";
					break;
				case 2:
					li_item.ctgTxt = "카드할인";
					break;
				case 3:
					li_item.ctgTxt = "멤버십";
					break;
				case 4:
					li_item.ctgTxt = "FUN";
					break;
				default:
					break;
			}
			f_bnr_evnt_prg_1_bean.list.add(li_item);
		}
		itemBaseBean.data.add(f_bnr_evnt_prg_1_bean);
		items.add(itemBaseBean);
		// bid serves as both the meta id and the image key for all five groups below. It is
		// reassigned later for the recommendation items.
		String bid = "f_bnr_evnt_prg"+"_2";
		// First of five ARRAY groups, one per category. All beans in a group share one ctgNo, here
		// "ctgNo"+0, which is "ctgNo0".
		itemBaseBean = TestDataHelper.makeMeta(bid, "2", "f_bnr_evnt_prg", "ARRAY");
		List<f_bnr_evnt_prg_2_bean> evnt_prg_2_list = new ArrayList<>();
		for(int i=0; i<6; i++) {
			f_bnr_evnt_prg_2_bean f_bnr_evnt_prg_2_bean = new f_bnr_evnt_prg_2_bean();
			f_bnr_evnt_prg_2_bean.ctgNo = "ctgNo"+0;
			// ctgTxt gets the same string as ctgNo, not the category label from the strip above.
			f_bnr_evnt_prg_2_bean.ctgTxt = "ctgNo"+0;
			f_bnr_evnt_prg_2_bean.bannerTxt = TestDataHelper.makeTitle();
			f_bnr_evnt_prg_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			f_bnr_evnt_prg_2_bean.linkUrl = TestDataHelper.getLinkUrl();
			evnt_prg_2_list.add(f_bnr_evnt_prg_2_bean);
		}
		itemBaseBean.data.addAll(evnt_prg_2_list);
		items.add(itemBaseBean);
		// Second group: six beans tagged "ctgNo1".
		itemBaseBean = TestDataHelper.makeMeta(bid, "2", "f_bnr_evnt_prg", "ARRAY");
		evnt_prg_2_list = new ArrayList<>();
		for(int i=0; i<6; i++) {
			f_bnr_evnt_prg_2_bean f_bnr_evnt_prg_2_bean = new f_bnr_evnt_prg_2_bean();
			f_bnr_evnt_prg_2_bean.ctgNo = "ctgNo"+1;
			f_bnr_evnt_prg_2_bean.ctgTxt = "ctgNo"+1;
			f_bnr_evnt_prg_2_bean.bannerTxt = TestDataHelper.makeTitle();
			f_bnr_evnt_prg_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			f_bnr_evnt_prg_2_bean.linkUrl = TestDataHelper.getLinkUrl();
			evnt_prg_2_list.add(f_bnr_evnt_prg_2_bean);
		}
		itemBaseBean.data.addAll(evnt_prg_2_list);
		items.add(itemBaseBean);
		// Third group: six beans tagged "ctgNo2".
		itemBaseBean = TestDataHelper.makeMeta(bid, "2", "f_bnr_evnt_prg", "ARRAY");
		evnt_prg_2_list = new ArrayList<>();
		for(int i=0; i<6; i++) {
			f_bnr_evnt_prg_2_bean f_bnr_evnt_prg_2_bean = new f_bnr_evnt_prg_2_bean();
			f_bnr_evnt_prg_2_bean.ctgNo = "ctgNo"+2;
			f_bnr_evnt_prg_2_bean.ctgTxt = "ctgNo"+2;
			f_bnr_evnt_prg_2_bean.bannerTxt = TestDataHelper.makeTitle();
			f_bnr_evnt_prg_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			f_bnr_evnt_prg_2_bean.linkUrl = TestDataHelper.getLinkUrl();
			evnt_prg_2_list.add(f_bnr_evnt_prg_2_bean);
		}
		itemBaseBean.data.addAll(evnt_prg_2_list);
		items.add(itemBaseBean);
		// Fourth group: six beans tagged "ctgNo3".
		itemBaseBean = TestDataHelper.makeMeta(bid, "2", "f_bnr_evnt_prg", "ARRAY");
		evnt_prg_2_list = new ArrayList<>();
		for(int i=0; i<6; i++) {
			f_bnr_evnt_prg_2_bean f_bnr_evnt_prg_2_bean = new f_bnr_evnt_prg_2_bean();
			f_bnr_evnt_prg_2_bean.ctgNo = "ctgNo"+3;
			f_bnr_evnt_prg_2_bean.ctgTxt = "ctgNo"+3;
			f_bnr_evnt_prg_2_bean.bannerTxt = TestDataHelper.makeTitle();
			f_bnr_evnt_prg_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			f_bnr_evnt_prg_2_bean.linkUrl = TestDataHelper.getLinkUrl();
			evnt_prg_2_list.add(f_bnr_evnt_prg_2_bean);
		}
		itemBaseBean.data.addAll(evnt_prg_2_list);
		items.add(itemBaseBean);
		itemBaseBean = TestDataHelper.makeMeta(bid, "2", "f_bnr_evnt_prg", "ARRAY");
		evnt_prg_2_list = new ArrayList<>();
		// The last group has five beans instead of six, so the groups hold 6 + 6 + 6 + 6 + 5 = 29
		// beans in all.
		for(int i=0; i<5; i++) {
			f_bnr_evnt_prg_2_bean f_bnr_evnt_prg_2_bean = new f_bnr_evnt_prg_2_bean();
			f_bnr_evnt_prg_2_bean.ctgNo = "ctgNo"+4;
			f_bnr_evnt_prg_2_bean.ctgTxt = "ctgNo"+4;
			f_bnr_evnt_prg_2_bean.bannerTxt = TestDataHelper.makeTitle();
			f_bnr_evnt_prg_2_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			f_bnr_evnt_prg_2_bean.linkUrl = TestDataHelper.getLinkUrl();
			evnt_prg_2_list.add(f_bnr_evnt_prg_2_bean);
		}
		itemBaseBean.data.addAll(evnt_prg_2_list);
		items.add(itemBaseBean);
		// One divider follows the category strip and all five groups together.
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "LETiT";
		// This heading sets txtBnrSub as well as txtBnrTit; every other heading sets only
		// txtBnrTit.
		titBean.txtBnrSub = "1인 라이프 스타일 편집숍";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// f_bnr_letit_recom
		bid = "f_bnr_letit_recom"+"_1";
		// Recommendation variant 1 is a container whose list, assigned here, gets four entries.
		// Each entry has two text lines, a description, an image keyed by "f_bnr_letit_recom_1"
		// and a link.
		itemBaseBean = TestDataHelper.makeMeta(bid, "1", "f_bnr_letit_recom", "OBJECT");
		f_bnr_letit_recom_1_bean f_bnr_letit_recom_1_bean = new f_bnr_letit_recom_1_bean();
		f_bnr_letit_recom_1_bean.list = new ArrayList<>();
		for(int i=0; i<4; i++) {
			f_bnr_letit_recom_1_bean.letit_recom_bean letit_recom_bean = new f_bnr_letit_recom_1_bean.letit_recom_bean();
			letit_recom_bean.bannerTxt1 = TestDataHelper.makeTitle();
			letit_recom_bean.bannerTxt2 = TestDataHelper.makeTitle();
			letit_recom_bean.bannerDesc = TestDataHelper.makeTitle();
			letit_recom_bean.bannerImgUrl = TestDataHelper.makeImageUrl(bid);
			letit_recom_bean.linkUrl = TestDataHelper.getLinkUrl();
			f_bnr_letit_recom_1_bean.list.add(letit_recom_bean);
		}
		itemBaseBean.data.add(f_bnr_letit_recom_1_bean);
		items.add(itemBaseBean);
		// f_bnr_letit_recom_2
		bid = "f_bnr_letit_recom"+"_2";
		// Variant 2 is a single text-and-link bean. Both variants pass "f_bnr_letit_recom" as the
		// third argument and end with one shared divider.
		itemBaseBean = TestDataHelper.makeMeta(bid, "1", "f_bnr_letit_recom", "OBJECT");
		f_bnr_letit_recom_2_bean f_bnr_letit_recom_2_bean = new f_bnr_letit_recom_2_bean();
		f_bnr_letit_recom_2_bean.txt = "LETiT 편집숍 바로가기";
		f_bnr_letit_recom_2_bean.linkUrl = TestDataHelper.getLinkUrl();
		itemBaseBean.data.add(f_bnr_letit_recom_2_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		//cBnrTit txt
		itemBaseBean = TestDataHelper.makeMeta("c_tit_txt", "1", "c_tit_txt", "OBJECT");
		titBean = new c_tit_txt_bean();
		titBean.txtBnrTit = "f_bnr_lnk_pgm";
		itemBaseBean.data.add(titBean);
		items.add(itemBaseBean);

		// f_bnr_lnk_pgm
		itemBaseBean = TestDataHelper.makeMeta("f_bnr_lnk_pgm", "1", "f_bnr_lnk_pgm", "OBJECT");
		f_bnr_lnk_pgm_bean f_bnr_lnk_pgm_bean = new f_bnr_lnk_pgm_bean();
		// Six program entries, with bdAlarmSetYn alternating by parity. i%2 == 0 gives "Y" for i =
		// 0, 2 and 4, and "N" for 1, 3 and 5.
		for(int i=0; i<6; i++) {
			f_bnr_lnk_pgm_bean.lnk_pgm_bean lnk_pgm_bean = new f_bnr_lnk_pgm_bean.lnk_pgm_bean();
			lnk_pgm_bean.bannerTxt = TestDataHelper.makeTitle();
			if(i%2 == 0){
				lnk_pgm_bean.bdAlarmSetYn = "Y";
			}else{
				lnk_pgm_bean.bdAlarmSetYn = "N";
			}
			lnk_pgm_bean.bannerImgUrl = TestDataHelper.makeImageUrl("f_bnr_lnk_pgm");
			// The schedule text and ttlId are fixed literals shared by all six entries. linkUrl
			// and bdAlarmPopUrl each come from a separate getLinkUrl call.
			lnk_pgm_bean.noteCont = "목 20:40 • 토 08:20";
			lnk_pgm_bean.ttlId = "홍길동쇼";
			lnk_pgm_bean.linkUrl = TestDataHelper.getLinkUrl();
			lnk_pgm_bean.bdAlarmPopUrl = TestDataHelper.getLinkUrl();
			f_bnr_lnk_pgm_bean.list.add(lnk_pgm_bean);
		}
		itemBaseBean.data.add(f_bnr_lnk_pgm_bean);
		items.add(itemBaseBean);
		TestDataHelper.addDivider(items);

		// Returns the list built in this call; nothing is cached, so the next call builds
		// everything again.
		return items;
	}
}
