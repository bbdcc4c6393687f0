/*
 * Singleton that checks and masks text against two word lists built in the constructor. Entries in
 * the first list match anywhere in the text as written, with case significant. Entries in the
 * second list are stored with one space on each side and match only as whole words in text that
 * has been lowercased and padded the same way. containsBadWord stops at the first hit, while
 * censor replaces every entry it finds, working through the first list and then the second.
 */
package com.evdeno.core.util;

import com.evdeno.core.release.Releasable;

import java.util.ArrayList;

public final class ProfanityFilter implements Releasable{

	private static ProfanityFilter instance = null;
	
	/**
	 * Matched as plain substrings in list order; censor depends on this order because it replaces
	 * entries one after another.
	 */
	private ArrayList badWords = new ArrayList();
	
	
	private ArrayList spacedWords = new ArrayList();
	
	
	/**
	 * Builds the filter and registers it with ResourceRegistry on first use; after release, the
	 * next call builds and registers a new one.
	 */
	public static final ProfanityFilter getInstance(){
		if(instance == null){
			instance= new ProfanityFilter();		
			ResourceRegistry.getInstance().register(instance);
		}
		return instance;
	}
	
	/**
	 * contains() makes this skip an entry that is already present, so a repeated entry in the
	 * constructor adds nothing.
	 */
	private void addWord(final String word){
		if(!badWords.contains(word)){
			badWords.add(word);
		}
	}
	
	private void addSpacedWord(final String word){
		// For example, "bull" is stored as " bull ", which matches in " the bull ran " but not in
		// " bullshit ", so a longer word needs its own entry.
		final String spaced = " " +word + " " ;
		if(!spacedWords.contains(spaced)){
			spacedWords.add(spaced);
		}
	}
	
	private ProfanityFilter() {
		// Entries run mostly from four characters down to one; because censor masks in this order,
		// a longer phrase is replaced whole before a shorter entry inside it can be masked on its
		// own.
		addWord("他奶奶的");
			addWord("幹恁老母");
			addWord("幹恁老師");
			addWord("恁娘卡好");
			addWord("狗娘養的");
			addWord("幹你娘");
			addWord("操你娘");
			addWord("幹你媽");
			addWord("操你媽");
			addWord("王八蛋");
			addWord("他媽的");
			addWord("你媽的");
			addWord("你馬子");
			addWord("你女友");
			addWord("你個穴");
			addWord("你老某");
			addWord("你老母");
			addWord("雞巴毛");
			addWord("幹恁娘");
			addWord("臭雞掰");
			addWord("駛恁娘");
			addWord("駛恁嬤");
			addWord("駛恁婆");
			addWord("打手槍");
			addWord("愛滋病");
			addWord("吃老二");
			addWord("含老二");
			addWord("騎乘位");
			addWord("被我睡");
			addWord("陪我睡");
			addWord("被我騎");
			addWord("被我操");
			addWord("被我幹");
			addWord("被我淫");
			addWord("偷客兄");
			addWord("死光光");
			addWord("草雞八");
			addWord("陳水扁");
			addWord("馬英九");
			addWord("蔡英文");
			addWord("朱立倫");
			addWord("宋楚瑜");
			addWord("毛澤東");
			addWord("習近平");
			addWord("神經病");
			addWord("摸一把");
			addWord("摸一下");
			addWord("幹一炮");
			addWord("打一炮");
			addWord("來一炮");
			addWord("我硬了");
			addWord("硬了");
			addWord("陰囊");
			addWord("鮑魚");
			addWord("開鮑");
			addWord("開苞");
			addWord("雞歪");
			addWord("雞巴");
			addWord("雞八");
			addWord("雞掰");
			addWord("機歪");
			addWord("機巴");
			addWord("機八");
			addWord("機掰");			
			addWord("陰莖");
			addWord("陰蒂");
			addWord("龜頭");
			addWord("包皮");
			addWord("老二");
			addWord("屁眼");
			addWord("肛門");
			addWord("你爸");
			addWord("你娘");
			addWord("你媽");			
			addWord("老母");
			addWord("老木");
			addWord("幹你");
			addWord("操你");
			addWord("操他");
			addWord("操恁");
			addWord("欠幹");
			addWord("欠秋");
			addWord("狗幹");
			addWord("狗母");
			addWord("狗娘");
			addWord("陪睡");
			addWord("被睡");
			addWord("被騎");
			addWord("被幹");
			addWord("賣淫");
			addWord("亂倫");
			addWord("懶叫");
			addWord("哭夭");
			addWord("哭爸");
			addWord("死爸");
			addWord("破麻");
			addWord("婊子");
			addWord("婊仔");
			addWord("靠背");
			addWord("恁娘");
			addWord("恁爸");
			addWord("懶趴");
			addWord("呷塞");
			addWord("呷小");
			addWord("吃小");
			addWord("賭爛");
			addWord("卡小");
			addWord("出殯");
			addWord("出山");
			addWord("淋病");
			addWord("菜花");
			addWord("梅毒");
			addWord("皰疹");
			addWord("俗辣");
			addWord("睪丸");
			addWord("嘿咻");
			addWord("吃屎");
			addWord("手淫");
			addWord("性交");
			addWord("性侵");
			// Already added above, so this call is skipped.
			addWord("亂倫");
			addWord("巨乳");
			addWord("爆乳");
			addWord("大奶");
			addWord("奶妹");
			addWord("賤貨");
			addWord("賤人");
			addWord("妓女");
			addWord("媽的");
			addWord("廢物");
			addWord("廢人");
			addWord("白痴");
			addWord("白吃");
			addWord("垃圾");
			addWord("自慰");
			addWord("精液");
			addWord("虐待");
			addWord("強姦");
			addWord("幹炮");
			addWord("打炮");
			addWord("勃起");
			addWord("潮吹");
			addWord("肉棒");
			addWord("吃屌");
			addWord("含屌");
			addWord("高潮");
			addWord("做愛");
			addWord("射精");
			addWord("射了");
			addWord("顏射");
			addWord("內射");
			addWord("口交");
			addWord("口暴");
			addWord("肛交");
			addWord("乳交");
			addWord("足交");
			addWord("吹簫");
			addWord("操暴");
			addWord("幹暴");
			addWord("操爆");
			addWord("幹爆");
			addWord("去死");
			addWord("王八");
			addWord("三小");
			addWord("操");
			addWord("幹");
			addWord("賤");
			addWord("屎");
			addWord("尿");
			addWord("糞");
			addWord("屌");
			addWord("屄");
			addWord("死");
			addWord("姦");
			addWord("淫");
			addWord("閹");
			addWord("豬");
			addWord("狗");
			addWord("鮑");
			addWord("妓");
			addWord("奶");
			addWord("嬲");
			addWord("肏");
			addWord("插");
			addWord("穴");
			
			// Stored in lowercase, because both checks lowercase the text before matching these
			// entries.
			addSpacedWord("asshole");
			addSpacedWord("ass");
			
			addSpacedWord("fuck");
			addSpacedWord("son of bitch");
			addSpacedWord("bitch");
			addSpacedWord("piss");
			addSpacedWord("shit");
			addSpacedWord("bullshit");
			addSpacedWord("screw");
			addSpacedWord("balls");
			addSpacedWord("goddammit");
			addSpacedWord("damn");
			addSpacedWord("damned");
			addSpacedWord("bastard");
			addSpacedWord("dipshit");
			addSpacedWord("cock-sucker");
			addSpacedWord("cunt");
			addSpacedWord("garbage");
			addSpacedWord("sick");
			addSpacedWord("suck");
			addSpacedWord("kill");
			addSpacedWord("dare");
			addSpacedWord("hell");
			addSpacedWord("dead");
			addSpacedWord("insane");
			addSpacedWord("stupid");
			addSpacedWord("idiot");
			// Repeats an earlier entry and is skipped, as are the second "piss" and the second
			// "freak".
			addSpacedWord("screw");
			addSpacedWord("testis");
			addSpacedWord("testicle");
			addSpacedWord("scrotum");
			addSpacedWord("testosterone");
			addSpacedWord("penis");
			addSpacedWord("wrapper");
			addSpacedWord("wrapping");
			addSpacedWord("prepuce");
			addSpacedWord("foreskin");
			addSpacedWord("bust");
			addSpacedWord("moron");
			addSpacedWord("retarded");
			addSpacedWord("scum");
			addSpacedWord("breast");
			addSpacedWord("chest");
			addSpacedWord("thorax");
			addSpacedWord("bosom");
			addSpacedWord("nipple");
			addSpacedWord("udder");
			addSpacedWord("coward");
			addSpacedWord("craven");
			addSpacedWord("jerk");
			addSpacedWord("lick");
			addSpacedWord("piss");
			addSpacedWord("opps");
			addSpacedWord("swine");
			addSpacedWord("up yours");
			addSpacedWord("bull");
			addSpacedWord("negro");
			addSpacedWord("dick");
			addSpacedWord("freak");
			addSpacedWord("weirdo");
			addSpacedWord("gross");
			addSpacedWord("disgusting");
			addSpacedWord("punk");
			addSpacedWord("crap");
			addSpacedWord("fucker");
			addSpacedWord("cock");
			addSpacedWord("cocksucker");
			addSpacedWord("pissant");
			addSpacedWord("piss-ant");
			addSpacedWord("vagina");
			addSpacedWord("perineum");
			addSpacedWord("labium");
			addSpacedWord("groin");
			addSpacedWord("pudendum");
			addSpacedWord("clitoris");
			addSpacedWord("crab louse");
			addSpacedWord("venereal");
			addSpacedWord("sissy");
			addSpacedWord("gay");
			addSpacedWord("nigger");
			addSpacedWord("cracker");
			addSpacedWord("honky");
			addSpacedWord("honkie");
			addSpacedWord("honkey");
			addSpacedWord("whitey");
			addSpacedWord("coon");
			addSpacedWord("darkie");
			addSpacedWord("darky");
			addSpacedWord("dickhead");			
			addSpacedWord("slut");
			addSpacedWord("slope");
			addSpacedWord("slope head");
			addSpacedWord("the ching-chong chinaman");
			addSpacedWord("freak");
			addSpacedWord("yellow");
			addSpacedWord("bloody");
			addSpacedWord("chin chun chow");
			addSpacedWord("pig");
			addSpacedWord("faggot");
			addSpacedWord("fag");
			addSpacedWord("gy");
	}
	
	/**
	 * Returns false for null; otherwise returns true as soon as an entry from either list is
	 * found.
	 */
	public final boolean containsBadWord(String word){
		boolean ok = false;
		if(word != null){
			
			for(int i = 0; i < badWords.size(); i++){
				if(word.indexOf((String)badWords.get(i)) != -1){
					ok = true;
					break;
				}
			}
			if(!ok){
				// Padding lets an entry match at the start or end, so "Damn it" becomes " damn it
				// ", which contains " damn ". In "damn!" the word has no space after it and does
				// not match.
				word = " " + word.toLowerCase() + " ";
				for(int i = 0; i < spacedWords.size(); i++){
					if(word.indexOf((String)spacedWords.get(i)) != -1){
						ok = true;
						break;
					}
				}
			}
		}
		
		return ok;
	}
	
	/**
	 * Returns the text lowercased and padded with one space at each end, so "Hi" comes back as "
	 * hi ". word must not be null, or the first indexOf throws NullPointerException.
	 */
	public final String censor(String word){
		
		for(int i = 0; i < badWords.size(); i++){
			String bad = (String)badWords.get(i);
			if(word.indexOf(bad) != -1){				
				// The mask is as long as the entry, up to four characters: a two-character entry
				// becomes "*@", and any entry of four or more becomes "*@#$".
				if(bad.length() >= 4){
					word = word.replace(bad, "*@#$");
				}else if(bad.length() >= 3){
					word = word.replace(bad, "*@#");
				}else if(bad.length() >= 2){
					word = word.replace(bad, "*@");
				}else{
					word = word.replace(bad, "*");
				}
			}
		}
		
		// The first list is matched in the original case; the text is lowercased and padded only
		// after that.
		word = " " + word.toLowerCase() + " ";
		for(int i = 0; i < spacedWords.size(); i++){
			String bad = (String)spacedWords.get(i);			
			if(word.indexOf(bad) != -1){
				// The mask also replaces the spaces around the entry, so " a damn b " becomes "
				// a*@#b "; every entry gets the same three-character mask whatever its length.
				word = word.replace(bad, "*@#");
			}
		}
		
		return word;
	}

	@Override
	public final void release() {
		badWords.clear();
		badWords = null;
		spacedWords.clear();
		spacedWords = null;
		instance = null;
	}
	
}
