/*
 * Manages a member's saved invoice details: listing, creating, updating and disabling records,
 * each gated by resolving a token to a Member through the inherited checkToken. Each public method
 * maps its outcome to a response code: 200 on success, 203 when no member is found, and 204 when
 * anything throws or, for delete, the id is not the member's. Create and update share the private
 * update routine, which copies the JSON keys that are present onto a fresh InvoiceInfo. Before a
 * record flagged as default is saved, the member's current default is cleared.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.dao.InvoiceInfoMapper;
import com.evrerel.shop.entity.InvoiceInfo;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.InvoiceService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceServiceImpl extends BaseService implements InvoiceService {
	/**
	 * Performs every query and write in this class; all lookups are scoped by the member id.
	 */
	@Autowired
	private InvoiceInfoMapper invoiceInfoMapper;

	@Override
	public ResponeseData getAllInvoices(String token) {
		ResponeseData responeseData;
		try {
			// A null member takes the 203 branch, so no query runs for an unresolved token.
			Member member = checkToken(token);
			if (member != null) {
				List<InvoiceInfo> invoiceInfos = invoiceInfoMapper.selectAllInvoiceInfo(member.getId());
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(invoiceInfos);
				responeseData.setBody(dataBody);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			// Any exception, including mapper failures, becomes a 204 response with no body.
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData createInvoice(String data) {
		ResponeseData responeseData;
		try {
			JSONObject jsonObject = JSONObject.parseObject(data);
			// Stays null when the key is absent and is still passed to checkToken.
			String token = null;
			if (jsonObject.containsKey("token")) {
				token = jsonObject.getString("token");
			}
			Member member = checkToken(token);
			if (member != null) {
				// false selects the insert path inside update.
				update(jsonObject, false, member);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData updateInvoice(String data) {
		ResponeseData responeseData;
		try {
			JSONObject jsonObject = JSONObject.parseObject(data);
			String token = null;
			if (jsonObject.containsKey("token")) {
				token = jsonObject.getString("token");
			}
			Member member = checkToken(token);
			if (member != null) {
				// true selects the update path, which first requires an id owned by this member.
				update(jsonObject, true, member);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData deleteInvoice(String token, long id) {
		ResponeseData responeseData;
		try {
			Member member = checkToken(token);
			// An id the member does not own returns 204, the same code as an exception, and
			// nothing is written.
			if (member != null && !ownsInvoice(member, id)) {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
			} else if (member != null) {
				//如果是默认发票信息，则重新为默认发票信息设置其他值
				InvoiceInfo info = invoiceInfoMapper.selectByIsDefaultAndEnable(member.getId());
				// Example: the member has invoices 5 (default), 7 and 9; deleting 5 scans the
				// list, picks 7 as the first other id and makes it the default.
				if (info != null && info.getId() == id) {
					List<InvoiceInfo> invoiceInfos = invoiceInfoMapper.selectAllInvoiceInfo(member.getId());
					// Stays -1 when no other invoice exists; then no new default is set.
					long tempId = -1;
					for (int i = 0; i < invoiceInfos.size(); i++) {
						if (id != invoiceInfos.get(i).getId()) {
							tempId = invoiceInfos.get(i).getId();
							break;
						}
					}
					if (tempId != -1) {
						invoiceInfoMapper.setByDefault(tempId);
					}
				}
				// The record is disabled rather than removed.
				invoiceInfoMapper.updateByDisable(id);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}


	/**
	 * Linear scan of the member's invoice list, shared by delete and by the update path.
	 */
	private boolean ownsInvoice(Member member, long id) {
		List<InvoiceInfo> invoiceInfos = invoiceInfoMapper.selectAllInvoiceInfo(member.getId());
		for (InvoiceInfo item : invoiceInfos) {
			if (item.getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * isUpdate true updates an existing invoice, false inserts a new one; both stamp the modify date
	 * and bind to the member.
	 */
	private void update(JSONObject jsonObject, boolean isUpdate, Member member) {
		// On update, a missing id or one not among this member's invoices aborts before any write;
		// the exception lands in the caller's catch and yields the 204 response.
		if (isUpdate && (!jsonObject.containsKey("id") || !ownsInvoice(member, jsonObject.getLong("id")))) {
			throw new IllegalArgumentException("invoice not found");
		}
		InvoiceInfo invoiceInfo = new InvoiceInfo();
		// Set on both insert and update, so every write refreshes the modify date.
		invoiceInfo.setModifydate(new Date());
		// Only keys present in the JSON are copied; absent keys leave those fields unset on the
		// new object.
		if (jsonObject.containsKey("company_name")) {
			invoiceInfo.setCompanyName(jsonObject.getString("company_name"));
		}
		if (jsonObject.containsKey("tax_no")) {
			invoiceInfo.setTaxNo(jsonObject.getString("tax_no"));
		}
		if (jsonObject.containsKey("company_address")) {
			invoiceInfo.setCompanyAddress(jsonObject.getString("company_address"));
		}
		if (jsonObject.containsKey("company_phone")) {
			invoiceInfo.setCompanyPhone(jsonObject.getString("company_phone"));
		}
		if (jsonObject.containsKey("deposit_bank")) {
			invoiceInfo.setDepositBank(jsonObject.getString("deposit_bank"));
		}
		if (jsonObject.containsKey("bank_account")) {
			invoiceInfo.setBankAccount(jsonObject.getString("bank_account"));
		}
		if (jsonObject.containsKey("revicer_email")) {
			invoiceInfo.setRevicerEmail(jsonObject.getString("revicer_email"));
		}
		if (jsonObject.containsKey("default")) {
			invoiceInfo.setDefault(jsonObject.getBoolean("default"));
		}
		invoiceInfo.setMemberId(member.getId());

		//如果设置默认，则将原默认设为非默认
		if (invoiceInfo.isDefault()) {
			// Example: the member's default is invoice 3 and invoice 8 is saved with default true;
			// invoice 3 is written as non-default first, then invoice 8 is written as default.
			InvoiceInfo invoiceInfoDefault = invoiceInfoMapper.selectByIsDefaultAndEnable(member.getId());
			if (invoiceInfoDefault != null) {
				invoiceInfoDefault.setDefault(false);
				invoiceInfoMapper.updateByPrimaryKeySelective(invoiceInfoDefault);
			}
		}

		if (isUpdate) {
			// This check always passes on this path, because the guard at the top already threw
			// when id was missing.
			if (jsonObject.containsKey("id")) {
				invoiceInfo.setId(jsonObject.getLong("id"));
			}
			invoiceInfoMapper.updateByPrimaryKeySelective(invoiceInfo);
		} else {
			// The create date is stamped only on insert.
			invoiceInfo.setCreatedate(new Date());
			invoiceInfoMapper.insertSelective(invoiceInfo);
		}
	}
}
