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
  ismarketable BOOLEAN NOT NULL DEFAULT TRUE, spnames VARCHAR(128), tagid BIGINT, introduction TEXT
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
  name VARCHAR(64), starttime DATETIME, endtime DATETIME, productCategoryId BIGINT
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
