-- The shop's tables; applied at every start, so each statement leaves existing tables as they are.
-- Column names are the entities' property names, so MyBatis maps rows without result maps.

CREATE TABLE IF NOT EXISTS member (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(64), nickname VARCHAR(128), avatar VARCHAR(512),
  weixinopenid VARCHAR(64) UNIQUE, sessionKey VARCHAR(64),
  token VARCHAR(64), logindate DATETIME, location VARCHAR(64), promotionTime DATETIME,
  mobile VARCHAR(20), couponProvideControl BIGINT NOT NULL DEFAULT 0,
  superUser BOOLEAN NOT NULL DEFAULT FALSE, mLevel INT NOT NULL DEFAULT 0,
  createdate DATETIME, modifydate DATETIME,
  KEY member_token (token)
);

CREATE TABLE IF NOT EXISTS sms_code (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberId BIGINT NOT NULL UNIQUE, phone VARCHAR(20), code VARCHAR(10),
  sendtime DATETIME, isvalid BOOLEAN
);

-- adpositionid: 1 banner, 2 nav icon, 3 what everyone buys, 4 what all people buy, 5 recommend
CREATE TABLE IF NOT EXISTS ad (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(128), image VARCHAR(512), url VARCHAR(512),
  adpositionid BIGINT, isenabled BOOLEAN NOT NULL DEFAULT TRUE, orders INT
);

CREATE TABLE IF NOT EXISTS product_category (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), orders INT, minimumPurchaseNum BIGINT
);

CREATE TABLE IF NOT EXISTS product (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128), image VARCHAR(512), price DECIMAL(10,2),
  productcategoryid BIGINT, production BIGINT, couponGroupId BIGINT,
  hits BIGINT, sales BIGINT, limitCount INT NOT NULL DEFAULT 0, productNewType INT,
  ismarketable BOOLEAN NOT NULL DEFAULT TRUE, spnames VARCHAR(128), introduction TEXT
);

CREATE TABLE IF NOT EXISTS sku_product (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  product_id BIGINT NOT NULL, name VARCHAR(128), image VARCHAR(512),
  price DECIMAL(10,2), originalPrice DECIMAL(10,2), weight DECIMAL(10,3),
  stock BIGINT NOT NULL DEFAULT 0, sales BIGINT NOT NULL DEFAULT 0, hits BIGINT NOT NULL DEFAULT 0,
  minOrderQuantity INT, sp1 VARCHAR(64), sp2 VARCHAR(64), sp3 VARCHAR(64), spnames VARCHAR(128),
  ismain BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS flashbuy (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), starttime DATETIME, endtime DATETIME
);

CREATE TABLE IF NOT EXISTS product_flashbuy (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  createdate DATETIME, productId BIGINT, productprice DECIMAL(10,2), flashbuyprice DECIMAL(10,2),
  stock BIGINT, ismarketable BOOLEAN, soldnum BIGINT, productmax INT, startnum BIGINT, sort INT,
  flashbuyid BIGINT, starttime DATETIME, endtime DATETIME, sku_id BIGINT
);

-- groupType 0 is a group buy, 1 a super group buy
CREATE TABLE IF NOT EXISTS product_groupbuy (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  createdate DATETIME, productId BIGINT, productprice DECIMAL(10,2), groupbuyprice DECIMAL(10,2),
  starttime DATETIME, endtime DATETIME, groupbuytype VARCHAR(16), stock BIGINT,
  ismarketable BOOLEAN NOT NULL DEFAULT TRUE, peoplenum INT, sort BIGINT, productmax INT,
  groupbuyname VARCHAR(128), groupLevel INT NOT NULL DEFAULT 0, groupType INT NOT NULL DEFAULT 0, sku_id BIGINT
);

CREATE TABLE IF NOT EXISTS cart (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cartkey VARCHAR(64), memberid BIGINT UNIQUE, createdate DATETIME, modifydate DATETIME
);

CREATE TABLE IF NOT EXISTS cart_item (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cartid BIGINT, productid BIGINT, sku_id BIGINT, quantity INT, createdate DATETIME, modifydate DATETIME
);

CREATE TABLE IF NOT EXISTS coupon_group (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS coupon (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), couponGroupId BIGINT, facevalue DECIMAL(10,2), minimumprice DECIMAL(10,2),
  begindate DATETIME, enddate DATETIME, `repeat` BOOLEAN NOT NULL DEFAULT FALSE,
  isenabled BOOLEAN NOT NULL DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS coupon_provide (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), coupongroupid BIGINT, image VARCHAR(512), isenabled BOOLEAN NOT NULL DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS coupon_product_group (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  coupongroupid BIGINT, productid BIGINT
);

-- isused: 0 free, 1 used, 2 held by an unpaid order
CREATE TABLE IF NOT EXISTS coupon_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberid BIGINT, couponid BIGINT, isused INT NOT NULL DEFAULT 0, modifydate DATETIME, createtime DATETIME
);

CREATE TABLE IF NOT EXISTS protag (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), productid BIGINT
);

CREATE TABLE IF NOT EXISTS controll_page (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  productid BIGINT, isopen BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS product_like (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  createDate DATETIME, member_id BIGINT, productPrice DECIMAL(10,2), product_id BIGINT
);

CREATE TABLE IF NOT EXISTS search_key (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  searchkey VARCHAR(128) UNIQUE
);

-- status: 0 shown, 1 hidden
CREATE TABLE IF NOT EXISTS member_search (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  creatdate DATETIME, menberId BIGINT, searchId BIGINT, status INT
);

-- row 1: "true" lists every sku of a category, else its main skus; row 2: the open groups a captain may have
CREATE TABLE IF NOT EXISTS global_params (
  id BIGINT PRIMARY KEY,
  pname VARCHAR(64), pvalue VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS help (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(128), content TEXT, orders INT
);

CREATE TABLE IF NOT EXISTS gift_voucher_ui (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  holiday VARCHAR(64), image VARCHAR(512), title VARCHAR(128), starttime DATETIME, endtime DATETIME
);

CREATE TABLE IF NOT EXISTS gift_voucher_manager (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), starttime DATETIME, endtime DATETIME
);

CREATE TABLE IF NOT EXISTS gift_voucher_detail (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  giftmanagerid BIGINT, giftnumber VARCHAR(64) UNIQUE, giftremark VARCHAR(255),
  createdate DATETIME, overdate DATETIME, isover BOOLEAN NOT NULL DEFAULT FALSE, memberid BIGINT, giftDetail VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS gift_voucher_product (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  managerid BIGINT, productid BIGINT, sku_id BIGINT, name VARCHAR(128), image VARCHAR(512)
);

-- status: "3" open, "0" full, "1" cancelled
CREATE TABLE IF NOT EXISTS groupbuy_list (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  groupbuyid BIGINT, captain BIGINT, createdate DATETIME, modifydate DATETIME, endtime DATETIME,
  groupsn VARCHAR(64), status VARCHAR(8), teamnum INT
);

CREATE TABLE IF NOT EXISTS groupbuy_member (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberid BIGINT, groupbuylistid BIGINT, orderid BIGINT, `show` BOOLEAN, status BOOLEAN, createdate DATETIME
);

CREATE TABLE IF NOT EXISTS super_groupbuy (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  createdate DATETIME, modifydate DATETIME, isenable BOOLEAN, isvisiblity BOOLEAN, membercount INT,
  describes VARCHAR(255), status VARCHAR(8), groupBuyId BIGINT, captain BIGINT, groupSn VARCHAR(64),
  peopleNum INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS super_groupbuy_member (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberid BIGINT, groupbuylistid BIGINT, orderid BIGINT, isshow BOOLEAN, status BOOLEAN, createdate DATETIME
);

CREATE TABLE IF NOT EXISTS receiver (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberid BIGINT, consignee VARCHAR(64), phone VARCHAR(20), areaname VARCHAR(128), address VARCHAR(255),
  isdefault BOOLEAN NOT NULL DEFAULT FALSE, createdate DATETIME, modifydate DATETIME
);

-- a deleted profile is disabled (isenable false), not removed
CREATE TABLE IF NOT EXISTS invoice_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  memberId BIGINT, companyName VARCHAR(128), taxNo VARCHAR(64), companyAddress VARCHAR(255), companyPhone VARCHAR(32),
  depositBank VARCHAR(128), bankAccount VARCHAR(64), revicerEmail VARCHAR(128),
  isdefault BOOLEAN NOT NULL DEFAULT FALSE, isenable BOOLEAN NOT NULL DEFAULT TRUE, createdate DATETIME, modifydate DATETIME
);

-- deliveryType 0 sends by JD first, else by SF first; areaName is "province city district"
CREATE TABLE IF NOT EXISTS supplier (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128), upAmountFreeShipping DECIMAL(10,2) NOT NULL DEFAULT 0, deliveryType INT NOT NULL DEFAULT 0,
  deliveraddress VARCHAR(255), areaName VARCHAR(128)
);

-- orderSales: "1" ordinary, "2" joins a group, "3" gift voucher, "4" opens a group
CREATE TABLE IF NOT EXISTS orders (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sn VARCHAR(64) UNIQUE, memberid BIGINT, deleteStatus INT, createdate DATETIME, modifydate DATETIME,
  consignee VARCHAR(64), areaname VARCHAR(128), receiverDetailAddress VARCHAR(255), phone VARCHAR(20),
  status VARCHAR(32), giftNumber VARCHAR(64), orderSales VARCHAR(8), couponId BIGINT,
  amount DECIMAL(10,2), freightAmount DECIMAL(10,2), couponAmount DECIMAL(10,2), totalprice DECIMAL(10,2),
  quantity BIGINT, refundReasonId BIGINT
);

-- status: pendingPayment, paid, pendingShipment, shipped, received, completed, canceled
CREATE TABLE IF NOT EXISTS order_child (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  orderId BIGINT, sn VARCHAR(64), memberId BIGINT, memberUsername VARCHAR(64), status VARCHAR(32),
  ordersales VARCHAR(8), note VARCHAR(255), supplierId BIGINT, freightToken VARCHAR(64), couponId BIGINT,
  deliveryType INT NOT NULL DEFAULT 0, couponAmount DECIMAL(10,2), totalprice DECIMAL(10,2), freightAmount DECIMAL(10,2),
  amount DECIMAL(10,2), quantity INT NOT NULL DEFAULT 0, createdate DATETIME, modifydate DATETIME
);

-- orderid is the child order's id
CREATE TABLE IF NOT EXISTS order_item (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  orderid BIGINT, productid BIGINT, sku_id BIGINT, quantity BIGINT, createdate DATETIME, modifydate DATETIME,
  name VARCHAR(128), image VARCHAR(512), price DECIMAL(10,2), sn VARCHAR(64), itemAttribute VARCHAR(255),
  productFlashId BIGINT, refund_id BIGINT
);

-- status: "0" under review, "4" refused by WeChat Pay, "5" accepted by it, "6" refunded, "7" cancelled by the member
CREATE TABLE IF NOT EXISTS order_item_refund (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  refundAmount DECIMAL(10,2), item_quantity BIGINT, createdate DATETIME, modifydate DATETIME, applyTime DATETIME,
  refundReason VARCHAR(255), imgs VARCHAR(1024), status VARCHAR(8), itemId BIGINT, refundSn VARCHAR(64),
  reject_reason VARCHAR(255), errorCode VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS order_item_comment (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  orderId BIGINT, itemId BIGINT, productId BIGINT, memberId BIGINT, rate VARCHAR(8), comment VARCHAR(1024),
  imgs VARCHAR(1024), skuId BIGINT, createdate DATETIME
);

CREATE TABLE IF NOT EXISTS order_invoice (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  type INT, createdate DATETIME, modifydate DATETIME, is_product_detail BOOLEAN, invoiceId BIGINT, receiverId BIGINT, orderId BIGINT
);

CREATE TABLE IF NOT EXISTS member_feedback (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  feedback VARCHAR(1024), mobile VARCHAR(20), creatdate DATETIME, menberid BIGINT
);

CREATE TABLE IF NOT EXISTS refund_reason (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  reason VARCHAR(255), isenable BOOLEAN NOT NULL DEFAULT TRUE, orders INT
);

CREATE TABLE IF NOT EXISTS admin (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(64), name VARCHAR(64), email VARCHAR(128), isenabled BOOLEAN NOT NULL DEFAULT TRUE, createdate DATETIME
);

CREATE TABLE IF NOT EXISTS role (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64), description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS admin_role (
  adminid BIGINT NOT NULL, roleid BIGINT NOT NULL, PRIMARY KEY (adminid, roleid)
);
