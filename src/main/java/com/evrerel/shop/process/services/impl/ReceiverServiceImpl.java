/*
 * Manages a member's delivery addresses: listing, inserting, partially updating and deleting them.
 * Insert and update read the token from the JSON body's "token" key, defaulting to an empty
 * string. getReceiver turns that JSON into a Receiver, checking the required keys and, for
 * updates, ownership. When the address is marked default, getReceiver clears the member's existing
 * default before the caller writes the row; any exception becomes response 204.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.dao.ReceiverMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.Receiver;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ReceiverService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReceiverServiceImpl extends BaseService implements ReceiverService{
	
	@Autowired
	private ReceiverMapper receiverMapper;

	@Override
	public ResponeseData getReceivers(String token) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// The query is scoped by the member id resolved from the token, not by any id from
				// the caller.
				List<Receiver> receivers = receiverMapper.selectByMemberId(member.getId());

//				返回数据
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(receivers);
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
	public ResponeseData UpdateReceiver(String data) {
		ResponeseData responeseData = null;
		try {
			JSONObject jsonObject = JSON.parseObject(data);
			String token = "";
			if(jsonObject.containsKey("token")){
				token = jsonObject.getString("token");
			}
			// A missing token key leaves the empty string, which goes to checkToken like any other
			// token.
			Member member = checkToken(token);
			if(member != null){
				Receiver receiver = getReceiver(jsonObject, true, member);
				if(receiver != null){
					// The selective update is given only the fields found in the JSON, with the id
					// from the body.
					receiverMapper.updateByPrimaryKeySelective(receiver);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				}else{
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_209);//参数错误
				}
			}else{
				// Here a null member gives the 204 code, while insert answers 203 for the same
				// case.
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);//系统错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	@Override
	public ResponeseData InsertReceiver(String data) {
		ResponeseData responeseData = null;
		try {
			JSONObject jsonObject = JSON.parseObject(data);
			String token = "";
			if(jsonObject.containsKey("token")){
				token = jsonObject.getString("token");
			}
			Member member = checkToken(token);
			if(member != null){
				// With isUpdate false all five keys are required, and no id or ownership check
				// runs.
				Receiver receiver = getReceiver(jsonObject, false, member);
				if(receiver != null){
					// Owner and both timestamps are set here rather than in getReceiver, so the
					// JSON cannot choose them.
					receiver.setMemberid(member.getId());
					receiver.setCreatedate(new Date());
					receiver.setModifydate(new Date());
					receiverMapper.insert(receiver);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				}else{
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_209);//参数错误
				}
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	@Override
	public ResponeseData deleteReceiver(String token,long id) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				Receiver receiver = receiverMapper.selectByPrimaryKey(id);
				// Objects.equals also handles a null member id on either side. A missing address
				// and one owned by another member both give 201, so the caller cannot tell them
				// apart.
				if(receiver != null && Objects.equals(receiver.getMemberid(), member.getId())){
					receiverMapper.deleteByPrimaryKey(id);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				}else{
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
				}
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);//系统错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	/**
	 * isUpdate true builds a partial update that needs "id" plus at least one field and an address
	 * owned by the member; isUpdate false needs all five fields for an insert. Returns null when these
	 * rules fail.
	 */
	private Receiver getReceiver(JSONObject jsonObject,boolean isUpdate,Member member){
		// Stays null unless the key checks pass, which the callers report as a parameter error
		// (209).
		Receiver receiver = null;
		if(isUpdate){
			// For example {"id":5,"mobile":"..."} passes, while {"id":5} alone or {"name":"x"}
			// without an id yields null.
			if(jsonObject.containsKey("id") && (jsonObject.containsKey("name") || jsonObject.containsKey("mobile") || jsonObject.containsKey("address")
			|| jsonObject.containsKey("addressDetail") || jsonObject.containsKey("default"))){
				receiver = new Receiver();
				receiver.setId(jsonObject.getLong("id"));
				if(jsonObject.containsKey("name")){
					receiver.setConsignee(jsonObject.getString("name"));
				}
				if(jsonObject.containsKey("mobile")){
					receiver.setPhone(jsonObject.getString("mobile"));
				}
				if(jsonObject.containsKey("address")){
					receiver.setAreaname(jsonObject.getString("address"));
				}
				if(jsonObject.containsKey("addressDetail")){
					receiver.setAddress(jsonObject.getString("addressDetail"));
				}
				if(jsonObject.containsKey("default")){
					
					// If this yields null, the later Boolean.TRUE.equals check treats the address
					// as not default.
					receiver.setIsdefault(jsonObject.getBoolean("default"));
				}
				// Ownership is checked against the stored row. An id belonging to another member,
				// or to no row, makes the whole result null before any default is cleared.
				Receiver existing = receiverMapper.selectByPrimaryKey(receiver.getId());
				if(existing == null || !Objects.equals(existing.getMemberid(), member.getId())){
					receiver = null;
				}
			}
		}else{
			if(jsonObject.containsKey("name") && jsonObject.containsKey("mobile") && jsonObject.containsKey("address")
					&& jsonObject.containsKey("addressDetail") && jsonObject.containsKey("default")){
				receiver = new Receiver();
				receiver.setConsignee(jsonObject.getString("name"));
				receiver.setPhone(jsonObject.getString("mobile"));
				receiver.setAreaname(jsonObject.getString("address"));
				receiver.setAddress(jsonObject.getString("addressDetail"));
				receiver.setIsdefault(jsonObject.getBoolean("default"));
			}
		}
		// Runs after the ownership check and before the caller's write, so the member's old
		// default is cleared first and the incoming row becomes the only default.
		if(receiver != null && Boolean.TRUE.equals(receiver.getIsdefault())){
			Receiver r = receiverMapper.selectDefault(member.getId());
			// The bulk reset runs only when the member already has a default address with an id.
			if(r != null && r.getId() != null){
				receiverMapper.updateDefaultFalse(member.getId());
			}
		}
		return receiver;
	}
	
}
