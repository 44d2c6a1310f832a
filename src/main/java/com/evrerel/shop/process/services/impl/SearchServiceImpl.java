/*
 * Keeps a member's search history as rows keyed by search-term id and member id, each with a
 * status. Recording a term hides earlier rows for it and inserts a fresh status-0 row, creating
 * the term first if the lookup or hiding step throws. Deleting sets status 1, either for one term
 * or for all of the member's rows. Token-taking methods answer 203 for a null member and 204 on
 * exceptions, which are also printed.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.MemberSearchMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.SearchKey;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.SearchService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SearchServiceImpl extends BaseService implements SearchService{

	@Autowired
	private MemberSearchMapper memberSearchMapper;

	@Override
	public ResponeseData selectByMemberId(String token) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// The mapper returns the terms as plain strings, so the body is a list of keywords
				// with no ids or dates.
				List<String> searchKeys = memberSearchMapper.selectByMemberId(member.getId());
//				返回数据
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(searchKeys);
				responeseData.setBody(dataBody);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			e.printStackTrace();
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData updateBySearchKey(String token, String searchkey) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// Delegates to the overload taking a Member, which has its own catch, so its 200
				// or 204 is returned as is.
				responeseData = updateBySearchKey(searchkey, member);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			e.printStackTrace();
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	/**
	 * Records a search for the member: the member's existing history rows for the key are set to status 1,
	 * then a fresh status-0 row is inserted, so repeats leave one active entry.
	 */
	@Override
	public ResponeseData updateBySearchKey(String searchkey, Member member) {
		ResponeseData responeseData = null;
		try {
			SearchKey searchKey = new SearchKey();
			searchKey.setMenberId(member.getId());
			Long searchId = -1L;
			try {
				// If the lookup or the hiding update throws, the catch below treats the term as
				// new.
				searchId = memberSearchMapper.selectBySearchkey(searchkey);
				searchKey.setSearchId(searchId);
				searchKey.setStatus(1);
				memberSearchMapper.updateSearch(searchKey);
			} catch (Exception e) {
				// The term row is inserted with a null id, then read back by its text to obtain
				// its id.
				memberSearchMapper.insertSearchKey(null, searchkey);
				searchId = memberSearchMapper.selectBySearchkey(searchkey);
				searchKey.setSearchId(searchId);
			}
			// The same SearchKey object is reused, so its status goes from 1 to 0 and a date is
			// added before the new active row is inserted.
			searchKey.setCreatdate(new Date());
			searchKey.setStatus(0);
			searchKey.setMenberId(member.getId());
			memberSearchMapper.insertNewSearch(searchKey);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
		} catch (Exception e) {
			e.printStackTrace();
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData deleteBySearchKey(String token, String searchkey) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// Status 1 hides the member's history rows for the key.
				Long searchId = memberSearchMapper.selectBySearchkey(searchkey);
				System.out.println("searchId="+searchId);
				SearchKey searchKey = new SearchKey();
				searchKey.setSearchId(searchId);
				searchKey.setMenberId(member.getId());
				searchKey.setStatus(1);
				memberSearchMapper.updateSearch(searchKey);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			e.printStackTrace();
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData deleteAllBySearchKey(String token) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// Hides every history row of the member in one update, whatever the term.
				memberSearchMapper.updateAllSearch(1, member.getId());
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			e.printStackTrace();
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	
	
	
	
	
}
